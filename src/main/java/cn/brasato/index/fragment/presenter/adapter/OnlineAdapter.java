/*
 * Shows a list of live rooms and lets a logged-in user enter one. Rows are filled in getView
 * through a recycled ViewHolder, which also stores the row's context in the adapter's shared
 * context field. A tap opens the room at once or, for a password room, asks for a password and
 * checks it with the server in checkLivePwd. The room opens only when the server answers pass yes.
 * Every error is shown through showFailedMsg, which uses that same context.
 */
package cn.brasato.index.fragment.presenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brasato.common.entity.TheLive;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.index.R;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brasato.thelive.entertainment.activity.AudienceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.self.ycx.iostips.progress.SVProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAdapter extends BaseAdapter {
    /**
     * The list only grows: addDataRange appends, and nothing here removes or replaces entries.
     */
    private List<TheLive> dataList = new ArrayList<TheLive>();
    /**
     * Set by ViewHolder.setData from the row's image view, so it is filled once the first row is
     * bound. The dialog, the network call and the error popup all depend on it.
     */
    private Context context;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    public void addDataRange(List<TheLive> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. The holder made here stays in
            // the view's tag and is reused each time that view is bound again.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_online_item, parent, false);
            OnlineAdapter.ViewHolder holder = new OnlineAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        OnlineAdapter.ViewHolder holder = (OnlineAdapter.ViewHolder) convertView.getTag();
        holder.setData((TheLive) getItem(i));
        return convertView;
    }

    protected class ViewHolder {
        private TheLive info;
        @BindView(R.id.tv_online_status)
        TextView tv_online_status;
        @BindView(R.id.tv_online_name)
        TextView tv_online_name;

        @BindView(R.id.iv_online_img) ImageView iv_online_img;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads info at tap time, so a recycled row opens whichever room
                    // was bound to it last. If the user is not logged in, or no room is bound yet,
                    // the login prompt is shown.
                    if(SaveLocalModel.getInstance().getLoginStatus()&&info!=null) {
                        // Only rooms whose is_pwd is exactly yes need a password first; any other
                        // value opens the room directly.
                        if (info.getIs_pwd().equals("yes")) {
                            showPop(info);
                        } else {
                            AudienceActivity.start(context, info);
                        }
                    }
                    else{
                        showFailedMsg("请先登录");
                    }
                }
            });
        }

        public void setData(TheLive theLive) {
            context=iv_online_img.getContext();
            info = theLive;
            Glide.with(context).load(theLive.getHeader()).crossFade().into(iv_online_img);
            tv_online_status.setText(theLive.getLive_status());
            tv_online_name.setText(theLive.getName());

        }
    }

    private void showPop(final TheLive info) {
        final EditText inputServer = new EditText(context);
        inputServer.setPadding(75, 50, 75, 0);
        inputServer.setSingleLine();
        inputServer.setHint("请输入房间密码");
        // The class text plus password variation hides the typed characters.
        inputServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputServer.setBackgroundColor(Color.parseColor("#ffffff"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("房间密码").setView(inputServer)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String pw = inputServer.getText().toString();
                // Empty input is not sent; a toast asks for the password, and the dialog still
                // closes.
                if (!TextUtils.isEmpty(pw)) {
                    checkLivePwd(info, pw);
                } else {
                    Toast.makeText(context, "请输入房间密码", Toast.LENGTH_SHORT).show();
                }

            }

        });
        builder.show();
    }

    private void checkLivePwd(final TheLive info, String pwd) {
        // Posts the room id, the typed password, the member id and the token to Live/checkLivePwd.
        Map<String, String> params = new HashMap<>();
        params.put("cid", info.getCid());
        params.put("pwd", pwd);
        params.put("mid", SaveLocalModel.getInstance().getMid());
        params.put("token", SaveLocalModel.getInstance().getToken());
        NetVolley.getInstance(context).post("Live/checkLivePwd", params, new NetVolley.Listener() {
            @Override
            public void success(String s) throws JSONException {
                Log.i("TAG", "--OnlineAdapter----" + s);
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    // datas is read with optString, which also returns the JSON text of a nested
                    // object, and is then parsed again. For example, code 200 with datas
                    // {"pass":"yes"} opens the room, while pass no shows the wrong-password
                    // message.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.optString("datas"));
                    String status = jsonObject1.optString("pass");
                    if (status != null && status.equals("yes")) {
                        AudienceActivity.start(context, info);
                    } else {
                        showFailedMsg( "密码错误");
                    }
                } else if (code == 210) {
                    // Codes 210 and 300 show the server's own mark; getString throws JSONException
                    // if mark is absent, and success passes that up. Codes not listed here show
                    // nothing.
                    showFailedMsg( jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg( "系统繁忙，请求超时");
                } else if (code == 220) {
                    showFailedMsg( "登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg( "商品已下架或不存在");
                } else if (code == 300) {
                    showFailedMsg( jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg( "权限不足");
                } else if (code == 404) {
                    showFailedMsg( "无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // Any transport failure gets one fixed network message.
                showFailedMsg( "请检查网络设置");
            }
        });
    }

    public void showFailedMsg(String msg) {
        // Each call creates a new HUD on the shared context.
        new SVProgressHUD(context).showErrorWithStatus(msg);
    }

}
