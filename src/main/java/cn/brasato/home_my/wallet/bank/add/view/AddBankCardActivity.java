/*
 * Lets the user add a bank card by choosing a bank from a single-select dialog, typing a card
 * number limited to digits, and typing the holder's name. init sets the title, asks the presenter
 * for bank names, attaches the digit filter and builds the dialog. setBankList fills bankList and
 * preselects its first entry. bankName holds the committed choice: the dialog previews picks in
 * tvBankName, restores the committed name on cancel, and changes bankName only when a selection
 * completes. confirm validates the fields before calling addBankCard, and addBankCardSuccess
 * closes the screen once its message is dismissed.
 */
package cn.brasato.home_my.wallet.bank.add.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.home_my.R;
import cn.brasato.home_my.wallet.bank.add.presenter.AddBankCardPresenter;
import cn.brasato.home_my.wallet.bank.add.presenter.AddBankCardPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class AddBankCardActivity extends BaseActivity<AddBankCardPresenter,AddBankCardActivity>implements AddBankCardView{
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Built once in init and reused; bankList is handed to it each time it opens.
     */
    private SingleSelectDialog<String> bankSelectDialog;

    /**
     * Committed bank; empty until setBankList or a completed dialog selection, and checkInfo
     * rejects it while blank.
     */
    private String bankName="";

    /**
     * Grows through addAll, so each setBankList call appends rather than replaces.
     */
    private List<String>bankList=new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        initTop();
        presenter.getBankList();
        initEdit();
        initSelectDialog();
    }

    private void initSelectDialog() {
        bankSelectDialog=new SingleSelectDialog<String>(getThis());
        bankSelectDialog.setListenerOne(new SingleSelectDialog.OnSelectItemChangedListener<String>() {
            @Override
            public void selectChanged(String selectContent) {
                // Only previews the pick; bankName is left unchanged until the selection
                // completes.
                tvBankName.setText(selectContent);
            }
        });
        bankSelectDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {
                // Rolls the preview back to the last committed bank.
                tvBankName.setText(bankName);
            }
        });
        bankSelectDialog.setOnSelectCompleteListener(new SingleSelectDialog.OnSelectCompleteListener<String>() {
            @Override
            public void selectCompete(String firstSelectContent) {
                bankName=firstSelectContent;
            }
        });
        // Turns off back-key and outside-touch dismissal, so the dialog's own cancel or complete
        // listener sets the final text.
        bankSelectDialog.setCancelable(false);
        bankSelectDialog.setCanceledOnTouchOutside(false);
    }

    private void initTop() {
        tvTopTitle.setText("添加银行卡");
        ivTopRight.setVisibility(View.GONE);
    }
    private void initEdit(){
        etBankNumber.addTextChangedListener(new TextWatcher() {
            // Allowed characters, checked by indexOf for each typed char.
            private String numberString="0123456789";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep only digits in the card number
                String temp="";
                char tempChar;
                // Rebuilds the text from digits only, e.g. "62a 2" becomes "622".
                for (int i=0;i<s.length();i++){
                    tempChar=s.charAt(i);
                    if (numberString.indexOf(tempChar)<0){
                        continue;
                    }
                    temp+=tempChar;
                }
                // setText fires this listener again, but the filtered text then equals itself, so
                // it stops after one pass; setSelection puts the cursor back at the end.
                if (!temp.equals(s.toString())){
                    etBankNumber.setText(temp);
                    etBankNumber.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bank_add;
    }

    @Override
    protected AddBankCardPresenter getPresenter() {
        return new AddBankCardPresenterImpl();
    }

    @Override
    protected AddBankCardActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left,R.id.rl_bank,R.id.btn_confirm})
    public void onClick(View view){
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_top_left) {
                    finish();
                } else if (i == R.id.rl_bank) {
                    bankSelectDialog.show();
                    // Reloads the dialog with the current bankList on every opening.
                    bankSelectDialog.changeData(bankList,0,"");
                } else if (i == R.id.btn_confirm) {
                    // Hides the keyboard first so the error tips and the loading HUD are not
                    // covered.
                    hideSoftInput();
                    confirm();
                }
            }
        });
    }

    private void confirm() {
        if (checkInfo()){
            // Only the bank name is trimmed; the number is already digits only, and the holder
            // name is sent as typed.
            presenter.addBankCard(bankName.trim(),etBankNumber.getText().toString(),etName.getText().toString());
            showLoding("添加中");
        }
    }

    private boolean checkInfo() {
        boolean isRight=false;
        if (bankName.trim().equals("")){
            getNewTipsView().showErrorWithStatus("请选择开户银行");
        }else if (etBankNumber.length()<16||etBankNumber.length()>19){
            getNewTipsView().showErrorWithStatus("请输入正确银行卡号");
            etBankNumber.requestFocus();
            etBankNumber.selectAll();
        }else if (etName.length()<=0){
            getNewTipsView().showErrorWithStatus("请输入开户人");
            etName.requestFocus();
        }else {
            isRight=true;
        }
        return isRight;
    }

    @Override
    public void setBankList(List<String> bankList) {
        this.bankList.addAll(bankList);
        // Expects a non-empty list, since get(0) throws on an empty one; the first bank becomes
        // the committed default.
        bankName=bankList.get(0);
        tvBankName.setText(bankName);
    }

    @Override
    public void addBankCardSuccess() {
        // finish runs only after the success HUD is dismissed, so the message stays visible.
        showSuccessMsg("添加成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }
}
