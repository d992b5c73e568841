/*
 * Joins RxJava's Observer and RequestCallback into one abstract base type.
 */
package com.callevan.medicalHousekeeper.request;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T>, RequestCallback<T> {


}
