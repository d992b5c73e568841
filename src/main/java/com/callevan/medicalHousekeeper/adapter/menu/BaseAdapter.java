/*
 * Minimal contract for a positional view source: a count and a view for each index within a
 * parent.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter {
    public abstract int getCount();
    public abstract View getView(int position, ViewGroup parent);
}
