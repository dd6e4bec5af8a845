/*
 * Shows live courses as a paged list of rows with a cover image, status and name, and opens a live
 * room when a row is tapped. A tap needs a logged-in user, and rooms whose password flag is "yes"
 * first open a password dialog. The typed password is posted to the server by checkLivePwd, and
 * only a reply with code 200 and pass "yes" starts AudienceActivity. Failures and other replies go
 * through showFailedMsg. The context used by the dialog, the request and the messages is shared
 * adapter state, taken from the row view each time a row is bound.
 */
package cn.brasato.index.adapter_two;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.entity.TheLive;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.index.R;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brasato.thelive.entertainment.activity.AudienceActivity;

import java.util.HashMap;
import java.util.Map;

import me.self.ycx.iostips.progress.SVProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--在线直播课程列表
 */

public class OnlineAdapter extends BasePagingDataAdapter<TheLive> {

    /**
     * Set only in ViewHolder.setData from the bound image view, so it is null until the first row
     * is bound; afterwards every dialog, request and message uses the context of the most recently
     * bound row.
     */
    private Context context;

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_online_item2;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Holds one row; info is the item last passed to setData, and the click listener made in the
     * constructor reads it at tap time, so a recycled holder acts on whichever item it shows now.
     */
    protected class ViewHolder extends BaseHolder<TheLive> {
        @BindView(R.id.iv_online_img)
        ImageView iv_online_img;
        @BindView(R.id.tv_online_status)
        TextView tv_online_status;
        @BindView(R.id.tv_online_name)
        TextView tv_online_name;
        private TheLive info;

        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // When the user is not logged in, no password check or room opening happens,
                    // only an error message asking the user to log in first.
                    if (SaveLocalModel.getInstance().getLoginStatus()) {
                        // The comparison is exact and case-sensitive, so any value other than
                        // "yes" opens the room directly.
                        if (info.getIs_pwd().equals("yes")) {
                            showPop(info);
                        } else {
                            AudienceActivity.start(context, info);
                        }
                    } else {
                       showFailedMsg("请先登录");
                    }
                }
            });
        }

        @Override
        public void setData(TheLive data) {
            context = iv_online_img.getContext();
            this.info = data;
            Glide.with(context).load(data.getHeader()).crossFade().into(iv_online_img);
            tv_online_status.setText(data.getLive_status());
            tv_online_name.setText(data.getName());
        }
    }

    /**
     * 房间密码框
     *
     * @param info
     */
    private void showPop(final TheLive info) {
        final EditText inputServer = new EditText(context);
        inputServer.setPadding(75, 50, 75, 0);
        inputServer.setSingleLine();
        inputServer.setHint("请输入房间密码");
        // The class and the password variation are combined so the field takes text and masks the
        // typed characters.
        inputServer.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        inputServer.setBackgroundColor(Color.parseColor("#ffffff"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("房间密码").setView(inputServer)
                .setNegativeButton("取消", null);
        // An empty entry only shows a toast; the dialog still closes after its button is tapped,
        // so the user must tap the row again to retry.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String pw = inputServer.getText().toString();
                if (!TextUtils.isEmpty(pw)) {
                    checkLivePwd(info, pw);
                } else {
                    Toast.makeText(context, "请输入房间密码", Toast.LENGTH_SHORT).show();

                }
            }
        });
        builder.show();
    }

    /**
     * 校验直播密码
     *
     * @param info
     * @param pwd
     */
    private void checkLivePwd(final TheLive info, String pwd){
        // The request carries the course id and the typed password together with the member id and
        // token kept by SaveLocalModel.
        Map<String,String> params = new HashMap<>();
        params.put("cid",info.getCid());
        params.put("pwd",pwd);
        params.put("mid", SaveLocalModel.getInstance().getMid());
        params.put("token", SaveLocalModel.getInstance().getToken());

        // The reply arrives in this listener: success gets the raw response body as a string, and
        // error gets the Volley failure.
        NetVolley.getInstance(context).post("Live/checkLivePwd", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                String status = null;
                Log.i("TAG", "--OnlineAdapter----" +value);
                JSONObject jsonObject = new JSONObject(value);
                // optInt gives 0 when code is missing, and 0 or any other code not matched below
                // shows no message at all.
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    // The datas field holds a JSON object that is read as a string and parsed
                    // again; optString returns an empty string when pass is absent, so a missing
                    // field counts as a wrong password.
                    JSONObject jsonObject2 = new JSONObject(jsonObject.optString("datas"));
                    status = jsonObject2.optString("pass");
                    if(status!=null && status.equals("yes")){
                        AudienceActivity.start(context, info);
                    }else{
                        showFailedMsg("密码错误");
                    }
                }else if (code == 210) {
                    // Codes 210 and 300 show the server's mark text; getString throws
                    // JSONException if mark is missing, and success declares that exception rather
                    // than catching it.
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // Every Volley failure shows the same fixed message asking the user to check the
                // network settings, whatever the cause.
                showFailedMsg("请检查网络设置");
            }
        });
    }

    /**
     * 提示信息
     * @param msg
     */
    public void showFailedMsg(String msg) {
        // Each call builds a new overlay on the shared context and shows the message with an error
        // icon.
        new SVProgressHUD(context).showErrorWithStatus(msg);
    }
}
