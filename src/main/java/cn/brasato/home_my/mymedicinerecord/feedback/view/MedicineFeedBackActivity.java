/*
 * Screen for reporting one medicine use: the user enters a name, a quantity that can hold only
 * digits, and a date that starts at today and cannot be set later than today. Confirm runs the
 * login and form checks, passes the three strings to the presenter and shows a loading message.
 * The presenter later calls feedBackSuccess, which clears the form. The date label keeps its
 * Calendar in its view tag: initFilterDate and the picker's listener write that tag, and the
 * picker reads it as its starting date.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.brasato.home_my.R;
import cn.brasato.home_my.mymedicinerecord.feedback.presenter.MedicineFeedBackPresenter;
import cn.brasato.home_my.mymedicinerecord.feedback.presenter.MedicineFeedBackPresenterImpl;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MedicineFeedBackActivity extends BaseActivity<MedicineFeedBackPresenter,MedicineFeedBackActivity> implements MedicineFeedBackView{

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(cn.brasato.home.R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * The same fragment tag is used to show the date picker and to find it again after the
     * activity is recreated.
     */
    private final String DATE_PICK_TAG="pick_date";

    @Override
    protected void init() {
        super.init();
        initTop();
        initFilterDate();
        initEdit();
    }

    private void initEdit(){
        etNumber.addTextChangedListener(new TextWatcher() {
            private String numberString="0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text from its digits only, so pasting "1a2" gives "12". setText
                // fires this listener again, but that second pass finds nothing to remove and
                // stops. The cursor is then moved to the end of the new text.
                String temp="";
                for(int i=0;i<s.length();i++){
                    char tempChar=s.charAt(i);
                    if(numberString.indexOf(tempChar)>=0){
                        temp=temp+tempChar;
                    }
                }
                if(!temp.equals(s.toString())){

                    etNumber.setText(temp);
                    etNumber.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTop(){
        tvTopTitle.setText("用药反馈");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initFilterDate(){
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // The tag holds the Calendar the picker opens on, and the yyyy-MM-dd text is what gets
        // submitted as rec_time.
        tvDate.setTag(calendar);
        tvDate.setText(simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker restored from saved state is dismissed, since a listener is attached only in
        // showDatePicker; the user reopens it from the date row.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATE_PICK_TAG);
            if (dpd != null) {
                dpd.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medicine_feedback;
    }

    @Override
    protected MedicineFeedBackPresenter getPresenter() {
        return new MedicineFeedBackPresenterImpl();
    }

    @Override
    protected MedicineFeedBackActivity getThis() {
        return this;
    }

    public static void startThis(Context context){
        Intent intent=new Intent(context,MedicineFeedBackActivity.class);
        context.startActivity(intent);
    }

    @OnClick({cn.brasato.home.R.id.iv_top_left, R.id.rl_date, R.id.btn_confirm})
    public void onClick(View view){
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id=view.getId();
                if(id==R.id.iv_top_left){
                    finish();
                }else if(id==R.id.rl_date){
                    showDatePicker((Calendar) tvDate.getTag());
                }else if(id==R.id.btn_confirm&&checkLogin()&&checkInfo()){
                    presenter.feedBack(etName.getText().toString(),etNumber.getText().toString(),tvDate.getText().toString());
                    showLoding("提交中");
                }
            }
        });
    }

    private boolean checkInfo(){
        boolean result=false;
        // Quantity is checked before name, so when both are empty only the quantity message
        // appears.
        if(etNumber.length()<=0){
            showFailedMsg("请输入用药量");
        }else if(etName.length()<=0){
            showFailedMsg("请输入用药名称");
        }else {
            result=true;
        }

        return result;
    }

    private void showDatePicker(Calendar calendar){
        // Captured when the dialog opens, so the limit is the day the picker was shown.
        final Calendar currentCalendar=Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        DatePickerDialog datePickerDialog=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                Calendar selectCalendar=Calendar.getInstance();
                // set changes only the year, month and day, so the time of day stays as it is now.
                // Picking today therefore compares as later than currentCalendar, which is why the
                // check below also requires a different year or day of year before it rejects a
                // date. Tomorrow is rejected; today or any earlier day is accepted.
                selectCalendar.set(year,month,dayOfMonth);
                //用药日期不能超过今天
                if(selectCalendar.compareTo(currentCalendar)==1&&(selectCalendar.get(Calendar.YEAR)!=currentCalendar.get(Calendar.YEAR)||selectCalendar.get(Calendar.DAY_OF_YEAR)!=currentCalendar.get(Calendar.DAY_OF_YEAR))){
                    showFailedMsg("用药日期不能超过今天");
                }else {
                    tvDate.setText(simpleDateFormat.format(selectCalendar.getTime()));
                    // Storing the chosen Calendar makes the picker reopen on this date.
                    tvDate.setTag(selectCalendar);
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),false);
        datePickerDialog.setCloseOnSingleTapDay(false);
        datePickerDialog.show(getSupportFragmentManager(), DATE_PICK_TAG);
    }

    @Override
    public void feedBackSuccess() {
        showSuccessMsg("提交用药反馈成功");
        // Clears both fields and resets the date text and tag to today, ready for another entry.
        etNumber.setText("");
        etName.setText("");
        initFilterDate();
    }

}
