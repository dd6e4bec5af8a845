/*
 * Runs a points and prize-wheel screen. getData loads the member's balances, free-spin count,
 * wheel image and winner lines, and fills four vertically scrolling text views that a background
 * thread advances every two seconds. Tapping start asks the server for a free spin (type 1) or,
 * after a confirmation, a paid spin (type 2). The returned prize id drives rotation, which spins
 * the wheel by whole laps plus an offset. When the animation ends, the data is reloaded and a
 * popup shows the result. startDegree, tag_old and isOne carry the wheel's resting position from
 * one spin to the next.
 */
package cn.brasato.home_my.activity_two;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.MyIntegral;
import cn.brasato.home_my.entity_two.Turntable;
import cn.brasato.home_my.view_two.AutoVerticalScrollTextView_RewardPlan;
import cn.brasato.index.activity_two.TheDoctorActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分
 */

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_start, iv_rotatePan, iv_top_left, iv_all_integral_pay;
    private int[] laps = new int[]{5, 7, 10, 15};//圈数
    private int[] angles = new int[]{0, 60, 120, 180, 240, 300};//旋转的度数
    private String[] lotteryStr = new String[]{//与度数对应的结果标识
            "1", "2", "3", "4", "5", "6"
    };
    /**
     * False until the first spin; after that, rotation turns by an offset relative to where the
     * pan last stopped instead of from zero.
     */
    private boolean isOne = false;
    /**
     * Total degrees turned so far, never reset, so each animation starts where the previous one
     * ended and grows by every spin's lap and angle.
     */
    private long startDegree = 0;//记录初始位置
    private static final long ONE_WHEEL_TIME = 500;//每一圈的旋转时间
    /**
     * Free spins left, from the server's raff_number; only a free spin the server granted lowers
     * it locally, and the next getData replaces it.
     */
    private int raff_number = 0;
    /**
     * Prize sector (1 to 6) the pan last stopped on, used by rotation to turn a relative offset
     * into the next target.
     */
    private int tag_old = 0;//旧的tag
    private MyIntegral myIntegral;
    private Turntable turntable;
    private TextView tv_use_integral, tv_all_integral, tv_right, tv_integral_rules;
    /**
     * Formatted winner lines shown by the scroll views; cleared and refilled only on the first
     * successful load.
     */
    private List<String> lst;
    /**
     * Counts scroll ticks; it only grows, and each use is reduced modulo the list size.
     */
    private int number = 0;

    /**
     * Polled by the scroll thread; onDestroy sets it false so the loop ends after its current
     * sleep.
     */
    private boolean isRunning = true;
    private boolean scrollTextLoaded = false;//标记是否加载过

    private AutoVerticalScrollTextView_RewardPlan tv_auto_01, tv_auto_02, tv_auto_03, tv_auto_04;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                tv_auto_01.next();
                tv_auto_02.next();
                tv_auto_03.next();
                tv_auto_04.next();

                number++;

                tv_auto_01.setText(lst.get(number % lst.size()));
                tv_auto_02.setText(lst.get((number + 1) % lst.size()));
                tv_auto_03.setText(lst.get((number + 2) % lst.size()));
                tv_auto_04.setText(lst.get((number + 3) % lst.size()));
            }
        }
    };
    /**
     * Available points as a number, so a paid spin's cost can be subtracted from the shown balance
     * without a reload.
     */
    private long score;
    /**
     * Set in getTurntable before the request and read in its callback to choose between charging
     * points and using up a free spin.
     */
    private boolean isPaidSpin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        init();
        initData();
    }

    private void initData() {
        lst = new ArrayList<>();
        // The list is created before the request so setScrollText can fill it once the response
        // arrives.
        getData();
    }

    //获取积分信息
    private void getData() {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        // The loading tip is hidden at the start of success; the error callback only shows a
        // message.
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("Score/getMemberScore", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                MyIntegralActivity.this.hideTipsView();
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    Gson gson = new Gson();
                    myIntegral = gson.fromJson(jsonObject.getString("datas"), MyIntegral.class);
                    tv_use_integral.setText(myIntegral.getScore_aviable());
                    // Parsed from the same string just shown, so the label and the number agree
                    // until a paid spin lowers the number.
                    score = Long.valueOf(myIntegral.getScore_aviable());
                    tv_all_integral.setText(myIntegral.getRemain_score());
                    String pics = jsonObject.getJSONObject("datas").getString("pic");
                    // Removes brackets, quotes and backslashes from the JSON array text so it
                    // splits on commas into bare URLs: ["a","b"] becomes a and b, and only the
                    // first one is loaded into the wheel.
                    String exc = pics.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                    myIntegral.setPic_(exc.split(","));
                    Glide.with(MyIntegralActivity.this).load(myIntegral.getPic_()[0]).crossFade().centerCrop().into(iv_rotatePan);

                    // Called again after every spin, so the free-spin count always follows the
                    // server.
                    raff_number = myIntegral.getRaff_number();
                    //滚动文字
                    setScrollText(myIntegral.getList());
                } else if (code == 210) {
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
                showFailedMsg("请检查网络设置");
            }
        });
    }

    private void setScrollText(List<MyIntegral.TheList> list) {
        // getData runs after every spin; this flag keeps later calls from refilling the list and
        // starting another scroll thread.
        if (!scrollTextLoaded) {
            scrollTextLoaded = true;
            //滚动文字
            lst.clear();
            for (int i = 0; i < list.size(); i++) {
                MyIntegral.TheList integral = list.get(i);
                // Only entries at even positions are kept: a list of 5 gives lines from items 0, 2
                // and 4.
                if (i % 2 == 0) {
                    lst.add(integral.getNickname() + "  " + integral.getUsername() + "  " + integral.getContent());
                }
            }
            int size = lst.size();
            //1到4条文字时填充初始内容
            if (size > 0) {
                if (size == 1) {
                    tv_auto_01.setText(lst.get(0));
                    tv_auto_02.setText(lst.get(0));
                    tv_auto_03.setText(lst.get(0));
                    tv_auto_04.setText(lst.get(0));
                } else if (size == 2) {
                    tv_auto_01.setText(lst.get(0));
                    tv_auto_02.setText(lst.get(1));
                    tv_auto_03.setText(lst.get(0));
                    tv_auto_04.setText(lst.get(1));
                } else if (size == 3) {
                    tv_auto_01.setText(lst.get(0));
                    tv_auto_02.setText(lst.get(1));
                    tv_auto_03.setText(lst.get(2));
                    tv_auto_04.setText(lst.get(0));
                } else if (size == 4) {
                    tv_auto_01.setText(lst.get(0));
                    tv_auto_02.setText(lst.get(1));
                    tv_auto_03.setText(lst.get(2));
                    tv_auto_04.setText(lst.get(3));
                }
                startAuto();
            }
        }
    }

    /**
     * 开始滚动
     */
    private void startAuto() {
        // Sleeps off the main thread and only sends message 199, so the views change only inside
        // the handler.
        Thread thread = new Thread() {
            public void run() {
                while (isRunning) {
                    SystemClock.sleep(2000);
                    handler.sendEmptyMessage(199);
                }
            }
        };
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // onDestroy also clears the pan reference after stopping the scroll loop.
        iv_rotatePan = null;
    }

    private void init() {
        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);

        iv_rotatePan = (ImageView) findViewById(R.id.iv_rotatePan);
        iv_top_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_top_left.setOnClickListener(this);

        iv_all_integral_pay = (ImageView) findViewById(R.id.iv_all_integral_pay);
        iv_all_integral_pay.setOnClickListener(this);

        tv_right = (TextView) findViewById(R.id.tv_int_right);
        tv_right.setOnClickListener(this);

        tv_use_integral = (TextView) findViewById(R.id.tv_use_integral);
        tv_all_integral = (TextView) findViewById(R.id.tv_all_integral);

        tv_integral_rules = (TextView) findViewById(R.id.tv_integral_rules);
        tv_integral_rules.setOnClickListener(this);

        tv_auto_01 = (AutoVerticalScrollTextView_RewardPlan) findViewById(R.id.tv_auto_01);
        tv_auto_02 = (AutoVerticalScrollTextView_RewardPlan) findViewById(R.id.tv_auto_02);
        tv_auto_03 = (AutoVerticalScrollTextView_RewardPlan) findViewById(R.id.tv_auto_03);
        tv_auto_04 = (AutoVerticalScrollTextView_RewardPlan) findViewById(R.id.tv_auto_04);
    }

    /**
     * Starts this screen from any Context.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, MyIntegralActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_int_left) {
            finish();
        } else if (id == R.id.tv_int_right) {
            Intent intent = new Intent(this, IntegralUseActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_all_integral_pay) {
            Intent intent = new Intent(this, IntegralPayActivity.class);
            // Hands over the available balance exactly as it is displayed.
            intent.putExtra("use_integral", tv_use_integral.getText().toString());
            startActivity(intent);
        } else if (id == R.id.iv_start) {
            // Free spins take priority; with none left and data loaded, go asks for confirmation
            // of a paid spin.
            if (raff_number > 0) {
                getTurntable(raff_number);
            } else if (myIntegral == null) {
                // The points (and the cost of a paid spin) did not load: they are loaded first.
                getData();
            } else {
                go();
            }
        } else if (id == R.id.tv_integral_rules) {
            getIntegralRules();
        }
    }

    private void getIntegralRules() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "turn_rules_introduction");
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("ServiceBack/getDoc", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                MyIntegralActivity.this.hideTipsView();
                JSONObject jsonObject = new JSONObject(value);
                Log.i("TAG", "--MyIntegralActivity--turntable--" + value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONObject jb = new JSONObject(jsonObject.getString("datas"));
                    Intent intent = new Intent(MyIntegralActivity.this, TheDoctorActivity.class);
                    intent.putExtra("title", "积分规则");
                    intent.putExtra("url", jb.optString("url"));
                    MyIntegralActivity.this.startActivity(intent);
                } else if (code == 210) {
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
                showFailedMsg("请检查网络设置");
            }
        });
    }

    private void go() {
        // The message shows the cost of one spin from change_score; the "确定" label is passed in
        // the cancel position of the dialog.
        new AlertView("温馨提示", "免费次数已用完，本次需花费" + myIntegral.getChange_score() + "积分", "确定", null, new String[]{"取消"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position -1 starts a paid spin; any other choice closes the dialog without
                // a request.
                if (position == -1) {
                    getTurntable(-1);
                }
            }
        }).show();
    }

    //抽奖
    private void getTurntable(int raff_number) {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        if (raff_number > 0) {
            params.put("type", 1 + "");
            isPaidSpin = false;
        } else {
            params.put("type", 2 + "");
            // isPaidSpin marks a paid spin, so its cost is taken from the shown balance on success.
            isPaidSpin = true;
        }
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("Score/turntable", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                MyIntegralActivity.this.hideTipsView();
                JSONObject jsonObject = new JSONObject(value);
                Log.i("TAG", "--MyIntegralActivity--turntable--" + value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    if (isPaidSpin) {
                        // With 500 points and a cost of 100, the label shows 400 right away; the
                        // later getData refresh replaces it.
                        score = score - Integer.valueOf(myIntegral.getChange_score());
                        tv_use_integral.setText(score + "");
                    } else {
                        // A free spin is used up only once the server has granted it.
                        MyIntegralActivity.this.raff_number--;
                    }
                    Gson gson = new Gson();
                    turntable = gson.fromJson(jsonObject.getString("datas"), Turntable.class);
                    String id = turntable.getId();
                    // The prize id, read as an integer, chooses the sector the wheel stops on.
                    rotation(Integer.valueOf(id));
                } else if (code == 210) {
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
                showFailedMsg("请检查网络设置");
            }
        });
    }

    /**
     * Works out the turn angle for a prize id from 1 to 6 and starts the animation. An id of 0
     * gives tag -1, which lands on a random sector; an id of 1 gives tag 0, which becomes sector
     * 6.
     */
    public void rotation(int tag_new) {
        int tag = tag_new - 1;
        //生成一个介于[0,1)之间的浮点数,乘以总的圈数的长度(lap.length),再强制转换为int类型的数。
        // 这样得到的i就是0到lap.length-1的随机数
        int i = (int) (Math.random() * laps.length);
        int lap = laps[i];
        int angle;

        // Random landing: with startDegree 0 and a random 120, (0 + 120) % 360 / 60 = 2, so
        // tag_old becomes 4.
        if (tag == -1) {//未返回数据时
            int j = (int) (Math.random() * angles.length);
            angle = angles[j];
            // The pan now rests on another sector; the next prize spin turns on from there.
            tag_old = 6 - (int) ((startDegree + angle) % 360 / 60);
            isOne = true;
        } else {//返回数据时
            if (tag == 0) {
                tag = 6;
            }
            if (isOne) {//是否已经转过
                // The offset is measured from the last resting sector: from tag_old 2 to tag 4 it
                // is 120 - (360 - 120) = -120, so the wheel runs 120 degrees short of its whole
                // laps.
                angle = angles[6 - tag] - (360 - (tag_old * 60));
            } else {//首次抽奖
                // First spin, measured from zero: id 3 gives tag 2 and angles[4] = 240.
                angle = angles[6 - tag];
            }
            tag_old = tag;
            isOne = true;
        }

        // With 10 laps and a 240 offset, e = 10 * 360 + 240 = 3840 degrees.
        long e = lap * 360 + angle;//总的旋转角度，lap乘360是为了要旋转几圈
        //布局中心点为旋转中心，从起始角度旋转到e
        RotateAnimation rotateAnimation = new RotateAnimation(startDegree, startDegree + e, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Advanced at once, so the next spin and onAnimationEnd both see the final position.
        startDegree += e;

        // angle / 360 is integer division and is 0 for the offsets used here, so the time is laps
        // times 500 ms: 10 laps take 5000 ms.
        long duration = (angle / 360 + lap) * ONE_WHEEL_TIME;//计算动画时长
        rotateAnimation.setDuration(duration);

        rotateAnimation.setFillAfter(true);//旋转完成后保留旋转后的状态
        rotateAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);//为这个Animation指定一个插入器
        rotateAnimation.setAnimationListener(animationListener);//为动画添加监听事件

        iv_rotatePan.startAnimation(rotateAnimation);
        // Blocks another spin until endAnimation turns the button back on.
        iv_start.setEnabled(false);//正在抽奖，按钮不可点击
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Maps the resting angle back to a result: startDegree 3840 gives 240, sector 4, j = 2
            // and lotteryStr[2], "3"; a remainder under 60 gives j = 6, which is folded to 0.
            long degree = startDegree % 360;//结束时的角度
            long i = (degree / 60);//算出结束时属于哪部分
            long j = 6 - (i);//算出与之对应的结果
            if (j == 6) {
                j = 0;
            }

            String index;
            if (j == 0) {//由于第一部分和最后一部分都属于j=0的情况，故需要进行合并验证
                index = lotteryStr[0];
            } else {
                index = lotteryStr[(int) j];
            }
            endAnimation();
        }
    };

    public void endAnimation() {
        iv_start.setEnabled(true);//结束抽奖，可以点击
        // Reloads the balances and free-spin count from the server after every spin, paid or free.
        getData();
        pop();
    }

    /**
     * Shows the outcome of the last spin over a dimmed window, using the turntable object parsed
     * in getTurntable.
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_myitegral_pop, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 30% while the popup is open and restored to full opacity in the
        // dismiss listener.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        final PopupWindow popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation(iv_top_left, Gravity.CENTER, 0, 0);
        //监听用户点中没处后，popwindow消失
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv_bg_img = (ImageView) view.findViewById(R.id.iv_bg_img);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //0表示抽到了空奖，其他表示抽到了奖
        if (turntable.getType().equals("0")) {
            iv_bg_img.setImageResource(R.mipmap.img_unfortunately_bg3x);
        } else {
            iv_bg_img.setImageResource(R.mipmap.img_congratulations_bg3x);
        }
        tv_content.setText(turntable.getMessage());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
