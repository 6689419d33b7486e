/*
 * Lets a user who has logged in pick which sub-account (小号) to play with. The dialog takes the
 * sub-account list and account name from a LoginResult. On show, it fills a ListView whose first
 * row uses a distinct "last login" layout. Tapping a row hands that SmallRole to
 * LoginPresenter.chooseChildAccount and closes the dialog. Adding a sub-account opens
 * AddAccountDialog. Its callback refetches the list with the main login token, stores the list in
 * JYLoginManager and refreshes the adapter. The back key cannot close the dialog; only its own
 * back button can.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.List;

/**
 * 007账号 账号选择弹窗
 **/
public class AccountChooseDialog extends BaseDialog {

    private ListView accountListView;
    private List<SmallRole> smallRoles;
    private AccountAdapter adapter;
    private String accountName;

    /**
     * When true, the on-screen back button reopens the login dialog before closing, so the user is
     * not left without a login UI.
     */
    private boolean isAuto;

    /**
     * The list and name are captured once here. getUserInfo() must be non-null or construction
     * fails. Later updates only reach the list through notifySmallRoles.
     */
    public AccountChooseDialog(Context context, LoginResult loginResult) {
        super(context);
        this.smallRoles = loginResult.getLists();
        this.accountName = loginResult.getUserInfo().getAccount();
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_account;
    }

    @Override
    public void initView(View v) {
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        getWindow().setDimAmount(0);
        //添加子账号
        v.findViewById(R.id.sdk007_btn_tv_add_account).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                /**
                 * 创建添加角色弹窗 并传递 需要更新的回调
                 */
                AddAccountDialog dialog = new AddAccountDialog(mContext, new AddAccountDialog.AddAccountCallBack() {
                    @Override
                    public void callBack(String smallAccount) {
                        // The new sub-account name is ignored; the whole list is fetched again
                        // from the server instead.
                        notifySmallRoles();
                    }
                });
                dialog.show();
            }
        });

        accountListView = v.findViewById(R.id.rv_account_list);

        v.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (isAuto) {
                    GameLoginDialog.showLoginDialog((Activity) mContext);
                }
                dismiss();
            }
        });

        v.findViewById(R.id.sdk007_small_account_tips).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                new AccountChooseTipsDialog(mContext).show();
            }
        });

        TextView welcomeUserNameTv = v.findViewById(R.id.sdk007_shuoming);
        // The adapter is created only when the dialog is shown, from the list captured in the
        // constructor. notifySmallRoles relies on this adapter existing.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                adapter = new AccountAdapter(smallRoles);
                accountListView.setAdapter(adapter);
                welcomeUserNameTv.setText("欢迎" + accountName);
            }
        });
    }

    /**
     * Because super is not called, the system back key leaves the dialog open.
     */
    @Override
    public void onBackPressed() {
        /**
         * 不允许返回
         */
        Log91.d("退出小号选择");
    }


    /**
     * 重新拉取小号列表并刷新适配器
     */
    public void notifySmallRoles() {
        // Uses the main login token, not the sub-account token. On success, the fetched list
        // replaces the session copy and is then passed to the adapter, so both share one list. On
        // error, only the exception message is shown as a toast.
        NetApi.get007SmallList(JYLoginManager.getLoginToken(), new JsonCallback<SmallLists>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(SmallLists data) {
                JYLoginManager.setSmallList(data.getLists());
                adapter.setSmallRoles(JYLoginManager.getSmallList());
                adapter.notifyDataSetChanged();
            }
        });


    }


    class AccountAdapter extends BaseAdapter {

        private List<SmallRole> smallRoles;

        public void setSmallRoles(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        public AccountAdapter(List<SmallRole> smallRoles) {
            this.smallRoles = smallRoles;
        }

        @Override
        public int getCount() {
            return smallRoles == null ? 0 : smallRoles.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Two view types let the ListView recycle row 0's "last login" layout only for row 0 and
         * the plain layout only for the other rows. Otherwise the convertView reused below could
         * come from the wrong layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        /**
         * 第一项使用最近登录的布局，其余项使用普通布局
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountHolder accountHolder = null;
            if (convertView == null) {
                if (position == 0) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk007_item_small_account, parent, false);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk007_item_small_account_other, parent, false);
                }
                accountHolder = new AccountHolder(convertView);
                convertView.setTag(accountHolder);
            } else {
                accountHolder = (AccountHolder) convertView.getTag();
            }

            // getCount can be 0 only when the list is null or empty, in which case getView is not
            // called.
            final SmallRole smallRole = smallRoles.get(position);

            accountHolder.tvName.setText(smallRole.getNickname());

            // Row 0 is treated as the most recently used sub-account, so only it shows the
            // last-login marker.
            accountHolder.lastLogin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            // A new listener is set on every bind so that a recycled row acts on the SmallRole now
            // shown, not the one it first displayed.
            accountHolder.getView().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    LoginPresenter.chooseChildAccount(smallRole);
                    dismiss();
                }
            });

            return convertView;
        }

        class AccountHolder {

            private View view;
            public TextView tvName;
            public TextView lastLogin;

            public AccountHolder(View view) {
                this.view = view;
                tvName = view.findViewById(R.id.tv_mch_small_account);
                lastLogin = view.findViewById(R.id.tv_last_login);
                view.setTag(this);
            }

            public View getView() {
                return view;
            }
        }
    }

}
