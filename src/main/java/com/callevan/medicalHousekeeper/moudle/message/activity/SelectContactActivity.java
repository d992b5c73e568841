/*
 * Lets the user choose one or several contacts from a list the caller supplies. Optional shortcut
 * rows fetch family or group lists from the server and show them in a popup. show packs the
 * options into the intent. onCreate rebuilds them, adds a confirm button in multi-select mode,
 * wires search and clear, and builds one callback that the main ContactAdapter and every popup
 * adapter report to. That callback keeps selectedContacts current, and setResult turns it into the
 * result intent.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class SelectContactActivity extends BaseActivityImpl {
    /**
     * Result key for a HashSet of the chosen contact ids, built in setResult.
     */
    public static final String RESULT_SELECTED_CONTACT_IDS = "selectedContactIds";
    /**
     * Result key for the chosen contacts themselves, in the order they were collected.
     */
    public static final String RESULT_SELECTED_CONTACTS = "selectedContacts";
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
    private ContactAdapter adapter;
    /**
     * Read once in onCreate. It decides whether a tap returns at once or whether checks accumulate
     * until the confirm button is pressed.
     */
    private boolean singleSelect;
    /**
     * Contacts picked so far, from the main list and from any popup, since both report to the same
     * callback.
     */
    private ArrayList<Contact> selectedContacts = new ArrayList<>();
    /**
     * Kept in a field so the network callbacks can pass this same instance to the popups they
     * open. That routes popup selections back into selectedContacts.
     */
    private ContactAdapter.Callback callback;

    /**
     * Opens in single-select mode with search, no dialog text, and a shortcut row given by
     * constantItem.
     */
    public static void show(Context context, String title, ContactAdapter.ConstantItem constantItem, ArrayList<? extends Contact> contacts, ActivityResultLauncher<Intent> launcher) {
        show(context, title, "", true, true, constantItem, contacts, launcher);
    }

    /**
     * Opens in single-select mode with no shortcut row. dialogTips is read only by the confirm
     * button, which exists only in multi-select mode.
     */
    public static void show(Context context, String title, String dialogTips, ArrayList<? extends Contact> contacts, ActivityResultLauncher<Intent> launcher) {
        show(context, title, dialogTips, true, true, null, contacts, launcher);
    }

    public static void show(Context context, String title, String dialogTips, boolean singleSelect, boolean search, ContactAdapter.ConstantItem constantItem, ArrayList<? extends Contact> contacts, ActivityResultLauncher<Intent> launcher) {
        // A null list becomes empty, so onCreate can always call size and forEach on it.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dialogTips", dialogTips);
        intent.putExtra("singleSelect", singleSelect);
        intent.putExtra("search", search);
        intent.putExtra("constantItem", constantItem);
        intent.putExtra("contacts", contacts);
        launcher.launch(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<? extends Contact> contacts = (ArrayList<? extends Contact>) intent.getSerializableExtra("contacts");
        String title = intent.getStringExtra("title");
        String dialogTips = intent.getStringExtra("dialogTips");
        ContactAdapter.ConstantItem constantItem = (ContactAdapter.ConstantItem) intent.getSerializableExtra("constantItem");
        // Defaults to single-select when the extra is missing.
        singleSelect = intent.getBooleanExtra("singleSelect", true);
        // The title comes from the intent here, because getTitleStr returns null.
        setTitleStr(title);
        if (!singleSelect) {
            TextView tvRight = new TextView(mContext);
            tvRight.setBackgroundResource(R.drawable.selector_button_corner_green_180);
            tvRight.setText("确定");
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvRight.setTextColor(Color.WHITE);
            tvRight.setPadding(15, 5, 15, 5);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with nothing selected just closes, which leaves the caller with
                    // the default cancelled result and no data.
                    if (selectedContacts.size() > 0) {
                        // A non-empty dialogTips asks for confirmation first, and the result is
                        // set only from the dialog's right button.
                        if (!TextUtils.isEmpty(dialogTips)) {
                            DialogHelper.showNormalDialog(mContext, dialogTips, new DialogHelper.Callback() {
                                @Override
                                public void onRightClick(AlertDialog dialog) {
                                    super.onRightClick(dialog);
                                    setResult();
                                }
                            });
                        } else {
                            setResult();
                        }
                    } else {
                        finish();
                    }
                }
            });
            setOptions(tvRight);
        }
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean t = false;
                // Works like the main search: it reacts only to key-down of Enter, matches a
                // substring of the username or group name, and consumes the event only when text
                // is present.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Editable text = etSearch.getText();
                    if (!TextUtils.isEmpty(text)) {
                        String keyword = text.toString();
                        ArrayList<Contact> searchContacts = new ArrayList<>();
                        contacts.forEach(new Consumer<Contact>() {
                            @Override
                            public void accept(Contact contact) {
                                String name = "";
                                if (contact instanceof ContactUser) {
                                    name = ((ContactUser) contact).getUsername();
                                } else if (contact instanceof ContactGroup) {
                                    name = ((ContactGroup) contact).getGroup_name();
                                }
                                if (name.contains(keyword)) {
                                    searchContacts.add(contact);
                                }
                            }
                        });
                        if (searchContacts.size() > 0) {
                            // The filtered list is refreshed without the constantItem argument.
                            // The clear icon passes that argument again together with the full
                            // list.
                            adapter.refresh(searchContacts);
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
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                // Restores the full list and the shortcut row the screen was opened with.
                adapter.refresh(contacts, constantItem);
            }
        });
        callback = new ContactAdapter.CallbackImpl() {

            @Override
            public void onConstantItemClick(ContactAdapter.Constant constant) {
                super.onConstantItemClick(constant);
                // Each shortcut fetches its list and then opens a popup. An empty reply shows only
                // a toast and no popup.
                switch (constant) {
                    case FAMILY:
                        requestManager.request(requestManager.mMessageRetrofitService.getFamilyList(), new BaseObserverImpl<ArrayList<ContactUser>>() {
                            @Override
                            public void onSuccess(ArrayList<ContactUser> objects) {
                                super.onSuccess(objects);
                                if (objects.size() > 0) {
                                    if (singleSelect) {
                                        showSingleSelectConstantPopWin(SelectContactActivity.this.mContext, objects, constant, callback);
                                    } else {
                                        // In multi-select mode, the ids already chosen go to the
                                        // popup along with the fetched list. For example, with
                                        // contacts 3 and 7 selected, the popup receives {3, 7}.
                                        HashSet<Integer> sharedContactIds = new HashSet<>();
                                        for (Contact contact : selectedContacts) {
                                            sharedContactIds.add(contact.getId());
                                        }
                                        showMultipleSelectConstantPopWin(SelectContactActivity.this.mContext, objects, constant, sharedContactIds, callback);
                                    }
                                } else {
                                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    case GROUP:
                        requestManager.request(requestManager.mMessageRetrofitService.getGroupList(), new BaseObserverImpl<ArrayList<ContactGroup>>(mContext) {
                            @Override
                            public void onSuccess(ArrayList<ContactGroup> objects) {
                                super.onSuccess(objects);
                                if (objects.size() > 0) {
                                    if (singleSelect) {
                                        showSingleSelectConstantPopWin(SelectContactActivity.this.mContext, objects, constant, callback);
                                    } else {
                                        HashSet<Integer> sharedContactIds = new HashSet<>();
                                        for (Contact contact : selectedContacts) {
                                            sharedContactIds.add(contact.getId());
                                        }
                                        showMultipleSelectConstantPopWin(SelectContactActivity.this.mContext, objects, constant, sharedContactIds, callback);
                                    }
                                } else {
                                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onItemClick(Contact contact, int position) {
                super.onItemClick(contact, position);
                // In multi-select mode a tap does nothing here, because selection goes through
                // onCheck instead.
                if (singleSelect) {
                    // A single pick is added and returned at once, which also finishes the
                    // activity.
                    selectedContacts.add(contact);
                    setResult();
                }
            }

            @Override
            public void onCheck(Contact contact, boolean isChecked, int position) {
                super.onCheck(contact, isChecked, position);
                if (isChecked) {
                    selectedContacts.add(contact);
                } else {
                    // Removal matches by id and by kind rather than by object identity, so an entry
                    // whose object came from a separately fetched popup list is still found, and a
                    // group never takes a user with the same id along.
                    selectedContacts.removeIf(new Predicate<Contact>() {
                        @Override
                        public boolean test(Contact selectedContact) {
                            return selectedContact.getId() == contact.getId()
                                    && (selectedContact instanceof ContactGroup) == (contact instanceof ContactGroup);
                        }
                    });
                }
            }
        };
        // The adapter is created after callback is assigned, so it receives the initialized
        // instance.
        adapter = new ContactAdapter(mContext, singleSelect, callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The no-data view appears only when there is neither a shortcut row nor any contact.
        // Otherwise the adapter gets both.
        if (constantItem != null || contacts.size() != 0) {
            adapter.refresh(contacts, constantItem);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids go into a HashSet, so repeated entries in selectedContacts collapse to one id, while the
     * contact list is sent as collected. The activity then ends with RESULT_OK.
     */
    private void setResult() {
        Intent intent = new Intent();
        HashSet<Integer> ids = new HashSet<>();
        for (Contact contact : selectedContacts) {
            ids.add(contact.getId());
        }
        intent.putExtra(RESULT_SELECTED_CONTACT_IDS, ids);
        intent.putExtra(RESULT_SELECTED_CONTACTS, selectedContacts);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the single-select popup: the list is headed by a ConstantItem named after the
     * constant, and picking a row closes the popup and passes the pick to callback.
     */
    public static void showSingleSelectConstantPopWin(Activity context, ArrayList<? extends Contact> contacts, ContactAdapter.Constant constant, ContactAdapter.Callback callback) {
        show(context, contacts, true, callback, new Consumer<ContactAdapter>() {
            @Override
            public void accept(ContactAdapter adapter) {
                adapter.refresh(contacts, new ContactAdapter.ConstantItem(constant.getName()));
            }
        });
    }

    /**
     * Opens the multi-select popup. sharedContacts is passed with the list so the adapter knows
     * which of these contacts are already chosen.
     */
    public static void showMultipleSelectConstantPopWin(Activity context, ArrayList<? extends Contact> contacts, ContactAdapter.Constant constant, HashSet<Integer> sharedContacts, ContactAdapter.Callback callback) {
        show(context, contacts, false, callback, new Consumer<ContactAdapter>() {
            @Override
            public void accept(ContactAdapter adapter) {
                adapter.refresh(contacts, new ContactAdapter.ConstantItem(constant.getName()), sharedContacts);
            }
        });
    }

    /**
     * Builds a popup with its own search box and ContactAdapter over contacts. adapterConsumer
     * fills the adapter when the popup opens and again when the search is cleared, so the caller
     * defines the unfiltered content. Every event from the popup's adapter is forwarded to
     * callback, which is how popup choices reach the activity.
     */
    public static void show(Activity context, ArrayList<? extends Contact> contacts, boolean singleSelect, ContactAdapter.Callback callback, Consumer<ContactAdapter> adapterConsumer) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_win_select_contact, null);
        // Uses the full screen width and four fifths of the height. The division runs first, so a
        // 2398-pixel screen gives 2398 / 5 = 479, times 4 = 1916, rather than 1918.
        PopupWindow popupWindow = PopupWindowHelper.getInstance(context).show(contentView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 5 * 4);
        // Touches outside do not dismiss the popup. Only the confirm button or a single-select tap
        // closes it.
        popupWindow.setOutsideTouchable(false);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the popup, because checks were already forwarded through
                // onCheck as they happened.
                popupWindow.dismiss();
            }
        });
        EditText etSearch = contentView.findViewById(R.id.et_search);
        ImageView ivClear = contentView.findViewById(R.id.iv_clear);
        ContactAdapter adapter = new ContactAdapter(context, singleSelect, new ContactAdapter.CallbackImpl() {
            @Override
            public void onConstantItemClick(ContactAdapter.Constant constant) {
                super.onConstantItemClick(constant);
                callback.onConstantItemClick(constant);
            }

            @Override
            public void onCheck(Contact contact, boolean isChecked, int position) {
                super.onCheck(contact, isChecked, position);
                callback.onCheck(contact, isChecked, position);
            }

            @Override
            public void onItemClick(Contact contact, int position) {
                // The popup closes before the tap is forwarded, because in single-select mode the
                // activity's callback then sets the result and finishes.
                if (singleSelect) {
                    popupWindow.dismiss();
                }
                callback.onItemClick(contact, position);
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Initial content comes from the consumer: the constant header plus, in multi-select mode,
        // the already chosen ids.
        adapterConsumer.accept(adapter);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean t = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Editable text = etSearch.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // Searches only the list this popup was opened with, not the activity's
                        // own contacts.
                        String keyword = text.toString();
                        ArrayList<Contact> searchContacts = new ArrayList<>();
                        contacts.forEach(new Consumer<Contact>() {
                            @Override
                            public void accept(Contact contact) {
                                String name = "";
                                if (contact instanceof ContactUser) {
                                    name = ((ContactUser) contact).getUsername();
                                } else if (contact instanceof ContactGroup) {
                                    name = ((ContactGroup) contact).getGroup_name();
                                }
                                if (name.contains(keyword)) {
                                    searchContacts.add(contact);
                                }
                            }
                        });
                        if (searchContacts.size() > 0) {
                            adapter.refresh(searchContacts);
                        } else {
                            Toast.makeText(context, "无匹配的联系人", Toast.LENGTH_SHORT).show();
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
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                // Clearing reruns the consumer, which restores the header and the chosen ids along
                // with the full list.
                adapterConsumer.accept(adapter);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_select_contact;
    }

    @Override
    public String getTitleStr() {
        // Returns null, because onCreate sets the title with setTitleStr.
        return null;
    }
}
