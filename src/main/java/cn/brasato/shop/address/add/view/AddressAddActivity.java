/*
 * Screen for entering a new delivery address. Name, phone, detail address and postcode come from
 * EditTexts, and the phone and postcode fields drop non-digits as the user types. The region is
 * picked through AddressUtil2, which returns its codes through the OnAddressListener callback
 * getAddress. Confirm validates the form, passes the fields and region codes to the presenter and
 * shows a loading indicator. On success the screen sets RESULT_OK and finishes after the success
 * message is dismissed.
 */
package cn.brasato.shop.address.add.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.model.RegionModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.address.AddressUtil2;
import cn.brasato.common.utils.address.LocalAddressCode;
import cn.brasato.common.utils.address.OnAddressListener;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.common.widget.dialog.TripleSelectDialog;
import cn.brasato.shop.R;
import cn.brasato.shop.address.add.presenter.AddressAddPresenter;
import cn.brasato.shop.address.add.presenter.AddressAddPresenterImpl;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class AddressAddActivity extends BaseActivity<AddressAddPresenter,AddressAddActivity> implements AddressAddView,OnAddressListener {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    private TripleSelectDialog<Region> regionDialog;
    @BindView(R.id.tv_region)
    TextView tvRegion;


    private Region province;
    private Region city;
    private Region county;
    /**
     * Region chosen through AddressUtil2. It stays null until getAddress runs, and checkInfo
     * refuses to submit while it is null.
     */
    private LocalAddressCode address;

    @Override
    protected void init() {
        super.init();
        initTop();
        // Runs during init, before the region row can call showAddressForAssets on the same
        // AddressUtil2 instance.
        AddressUtil2.getInstance().initAddressForAssets(this);
        initEdit();
    }

    private void initEdit() {
        //邮编
        etPostcode.addTextChangedListener(new TextWatcher() {
            // Allowed postcode characters. indexOf returns -1 for any other character, and that
            // character is dropped.
            private String numberString = "0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Builds a copy that keeps only digits, e.g. "12a3-4" becomes "1234".
                String temp = "";
                for (int i = 0; i < s.length(); i++) {
                    char tempChar = s.charAt(i);
                    //是否是数字
                    int tempInt = numberString.indexOf(tempChar);
                    if (tempInt >= 0) {
                        temp += tempChar;
                    }
                }
                // Writes back only when something was stripped. setText fires this watcher again,
                // but on that pass the text already equals temp, so it stops after one extra
                // round.
                if (!temp.equals(s.toString())) {
                    etPostcode.setText(temp);
                    // Puts the cursor after the last kept digit so typing continues at the end.
                    etPostcode.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //电话
        etPhone.addTextChangedListener(new TextWatcher() {
            private String numberString = "0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same digit filter as the postcode. checkInfo later requires exactly 11 of these
                // digits.
                String temp = "";
                for (int i = 0; i < s.length(); i++) {
                    char tempChar = s.charAt(i);
                    //是否是数字
                    int tempInt = numberString.indexOf(tempChar);
                    if (tempInt >= 0) {
                        temp += tempChar;
                    }
                }
                // The equality check also ends the re-entry caused by setText, as in the postcode
                // watcher.
                if (!temp.equals(s.toString())) {
                    etPhone.setText(temp);
                    etPhone.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initTop() {
        tvTopTitle.setText("收货地址");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initRegionDialog() {
        regionDialog=new TripleSelectDialog<>(getThis());
        regionDialog.setCancelable(false);
        regionDialog.setCanceledOnTouchOutside(false);
        regionDialog.setOnSelectCompleteListener(new TripleSelectDialog.OnSelectCompleteListener<Region>() {
            @Override
            public void selectCompete(Region firstSelectContent, Region secondSelectContent, Region thirdSelectContent) {
                tvRegion.setText(firstSelectContent.getName()+secondSelectContent.getName()+thirdSelectContent.getName());
                province=firstSelectContent;
                city=secondSelectContent;
                county=thirdSelectContent;
            }
        });
        regionDialog.setListenerOne(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                //彻底刷新列表
                regionDialog.changeData(RegionModel.getInstance().getRegionData(selectContent.getCode()),1,city==null?null:city);
            }
        });
        regionDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                regionDialog.changeData(RegionModel.getInstance().getRegionData(selectContent.getCode()),2,county==null?null:county);
            }
        });
        regionDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                tvRegion.setText(regionDialog.getSelectOne().getName()+regionDialog.getSelectTwo().getName()
                        +regionDialog.getSelectThree().getName());
            }
        });
        regionDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {
                if(province!=null&&city!=null&&county!=null){
                    tvRegion.setText(province.getName()+ city.getName()+county.getName());
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_add;
    }

    @Override
    protected AddressAddPresenter getPresenter() {
        return new AddressAddPresenterImpl();
    }

    @Override
    protected AddressAddActivity getThis() {
        return AddressAddActivity.this;
    }

    /**
     * Opens the screen for a result. The caller receives RESULT_OK for requestCode only after an
     * address has been added successfully.
     */
    public static void startThis(Activity activity,int requestCode){
        Intent intent=new Intent(activity,AddressAddActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @OnClick(R.id.iv_back)
    public void onIvTopLeftClicked() {
        finish();
    }

    @OnClick(R.id.rl_region)
    public void onRlRegionClicked() {
        DelayClickUtils.viewClick(findViewById(R.id.rl_region), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The chosen region comes back later through getAddress, not from this call.
                AddressUtil2.getInstance().showAddressForAssets(tvTopTitle,AddressAddActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        DelayClickUtils.viewClick(findViewById(R.id.btn_confirm), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Fields are read only after checkInfo passes, so address is non-null here and its
                // region codes are sent.
                if(checkInfo()){
                    presenter.addAddress(etName.getText().toString(),etAddress.getText().toString(),
                            etPhone.getText().toString(),address.getProvince_code(),address.getCity_code(),
                            address.getCountry_code(),etPostcode.getText().toString());
                    // The loading indicator is shown once the request has been handed to the
                    // presenter.
                    showLoding("添加中");
                }
            }
        });
    }

    /**
     * Checks the fields in form order and stops at the first problem, showing its message and
     * focusing that field. The name must not be empty, the phone must be exactly 11 characters, a
     * region must be chosen, the detail address must be at least 6 characters and the postcode
     * exactly 6. Because the watchers keep phone and postcode digit-only, a 10-digit phone such as
     * "1381234567" fails here.
     */
    private boolean checkInfo(){
        if(etName.length()<=0){
            showFailedMsg("请输入收货人");
            etName.requestFocus();
            return false;
        }else if(etPhone.length()!=11){
            showFailedMsg("请输入正确联系电话");
            etPhone.requestFocus();
            // Selecting the whole value lets the next keystrokes replace the wrong number.
            etPhone.selectAll();
            return false;
        }
        else if(address==null){
            showFailedMsg("请选择所在区域");
            tvRegion.requestFocus();
            return false;
        }
        else if(etAddress.length()<6){
            showFailedMsg("请输入详细地址");
            etAddress.requestFocus();
            etAddress.selectAll();
            return false;
        }else if(etPostcode.length()!=6){
            showFailedMsg("请输入正确邮编号");
            etPostcode.requestFocus();
            etPostcode.selectAll();
            return false;
        }
        return true;
    }

    @Override
    public void addressAddSuccess() {
        // setResult and finish wait until the success message is dismissed, so the message is
        // visible before the screen closes.
        showSuccessMsg("添加成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void getAddress(LocalAddressCode address) {
        this.address=address;
        tvRegion.setText(address.getProvince_name()+ address.getCity_name()+address.getCountry_name());
    }

    /**
     * The per-level listener callbacks need no handling here. The screen reacts only to the final
     * getAddress.
     */
    @Override
    public void showProvince(LocalAddressCode address) {

    }

    @Override
    public void showCity(LocalAddressCode address) {

    }

    @Override
    public void showCountry(LocalAddressCode address) {

    }
}
