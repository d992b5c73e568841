/*
 * Lets the user pick one contact from a map of named contact lists, either by tapping it in the
 * full list or after narrowing that list by name. The caller passes the map through show, and
 * onCreate reads it back, hands it to SearchContactAdapter and wires the search box, the clear
 * icon and the adapter's tap callback. The map in datas is never modified. Each search builds a
 * fresh filtered map for the adapter, and clearing hands datas back. A tap ends the activity with
 * the chosen contact as its result.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.SearchContactAdapter;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SearchContactActivity extends BaseActivityImpl {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Maps each section key to its contacts, as received through the intent. Searches only read
     * it, so it stays the full set that the clear icon restores.
     */
    private HashMap<String, ArrayList<? extends Contact>> datas;
    private SearchContactAdapter adapter;


    /**
     * The map goes in as a Serializable extra, so every list and contact in it must be
     * serializable for the launch to succeed. The result comes back through the caller's launcher.
     */
    public static void show(Context context, HashMap<String, ArrayList<? extends Contact>> datas,ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, SearchContactActivity.class);
        intent.putExtra("datas", datas);
        launcher.launch(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = (HashMap<String, ArrayList<? extends Contact>>) getIntent().getSerializableExtra("datas");
        // With nothing to show, the activity closes at once. The return keeps the adapter and
        // listeners from being set up against a null or empty map.
        if (datas==null||datas.size()==0) {
            finish();
            return;
        }
        // Tapping a contact sends it back under the "contact" key with RESULT_OK and closes the
        // screen, so this screen returns at most one contact.
        adapter = new SearchContactAdapter(mContext, new Consumer<Contact>() {
            @Override
            public void accept(Contact contact) {
                Intent intent = new Intent();
                intent.putExtra("contact",contact);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.refresh(datas);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean t = false;
                // Only the key-down half of Enter runs a search, so one press filters once rather
                // than twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Editable text = etSearch.getText();
                    // Empty text leaves t false, so the key event passes on unhandled.
                    if (!TextUtils.isEmpty(text)) {
                        String keyword = text.toString();
                        HashMap<String, ArrayList<? extends Contact>> searchedContacts = new HashMap<>();
                        datas.forEach(new BiConsumer<String, ArrayList<? extends Contact>>() {
                            @Override
                            public void accept(String s, ArrayList<? extends Contact> contacts) {
                                ArrayList<Contact> searchContacts = new ArrayList<>();
                                // Users match on username and groups on group name. Any other
                                // Contact subtype keeps the empty name and never matches a
                                // non-empty keyword. The test is a case-sensitive substring check:
                                // with keyword "ab", names "ab" and "cab" are kept and "xy" is
                                // dropped.
                                contacts.forEach(contact -> {
                                    String name = "";
                                    if (contact instanceof ContactUser) {
                                        name = ((ContactUser) contact).getUsername();
                                    } else if (contact instanceof ContactGroup) {
                                        name = ((ContactGroup) contact).getGroup_name();
                                    }
                                    if (name.contains(keyword)) {
                                        searchContacts.add(contact);
                                    }
                                });
                                // Sections with no match are left out, so the filtered map holds
                                // only keys that still have contacts.
                                if (searchContacts.size() > 0) {
                                    searchedContacts.put(s, searchContacts);
                                }
                            }
                        });

                        if (searchedContacts.size() > 0) {
                            adapter.refresh(searchedContacts);
                        } else {
                            Toast.makeText(mContext, "无匹配的联系人", Toast.LENGTH_SHORT).show();
                        }
                        t = true;
                    }
                }
                return t;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty does not refresh the list by itself, so the full map
                // is handed back explicitly.
                etSearch.setText("");
                adapter.refresh(datas);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serach_contact;
    }

    @Override
    public String getTitleStr() {
        return "搜索";
    }
}
