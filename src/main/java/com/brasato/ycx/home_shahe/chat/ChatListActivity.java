/*
 * Shows the conversation list in a fragment that is filled from a server request. onCreate builds
 * the fragment and its click listener, then getData posts the request. Only a 200 reply parses
 * "datas" into the ChatList list, hands it to the fragment as an argument and attaches the
 * fragment. Any other known code shows a message, and the fragment is never added. A click finds
 * the clicked user in that list and opens ChatActivity.
 */
package com.brasato.ycx.home_shahe.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.httpclient.NetVolley;

import com.android.volley.VolleyError;
import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.entity.ChatList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListActivity extends BaseActivity{
	private NoEaseConversationListFragment conversationListFragment;
	private List<ChatList> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_list);
		conversationListFragment = new NoEaseConversationListFragment();
		 conversationListFragment.setConversationListItemClickListener(
				 new EaseConversationListFragment.EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {

				String username=conversation.getLastMessage().getUserName();
				// There is no break, so each entry whose username matches starts ChatActivity, and
				// a duplicate username starts it once per entry.
				for(ChatList chatList:list){
					if(username.equals(chatList.getUsername())){
						String name = chatList.getNickname();
						// A null or empty nickname falls back to the username: nickname "" with
						// username "u1" opens the chat titled "u1".
						if(TextUtils.isEmpty(name)){name =username;}
						ChatActivity.startThis(ChatListActivity.this,chatList.getUsername(),name,chatList.getHeader());
					}
				}
			}
		});
		 getData();

	}


	private void getData(){
		Map<String,String> params = new HashMap<String,String>();
		showLoding("正在加载...");
		NetVolley.getInstance(getApplicationContext()).post("Hospital/getAllHospital", params, new NetVolley.Listener() {
			@Override
			public void success(String result) throws JSONException {
				Log.i("TAG","--MyIntegralActivity----"+result);
				JSONObject object=new JSONObject(result);
				// optInt gives 0 when "code" is missing or not a number, and 0 matches no branch,
				// so no message is shown.
				int code = object.optInt("code");
				if(code ==200){
					hideTipsView();
					Gson gson = new Gson();
					list=gson.fromJson(object.optString("datas"), new TypeToken<List<ChatList>>() {
					}.getType());
					Bundle args = new Bundle();
					// The cast holds because Gson creates an ArrayList for a List target.
					args.putSerializable("chatList", (Serializable)list);
					conversationListFragment.setArguments(args);
					// The fragment is attached only after a 200 reply, so list clicks can only
					// arrive once the list is filled; a screen left meanwhile still takes it, one
					// destroyed does not.
					if (!isDestroyed())
						getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commitAllowingStateLoss();
				}else if(code == 210){
					// getString, unlike optString, throws JSONException when "mark" is absent, and
					// success passes that exception on to its caller.
					showFailedMsg(object.getString("mark"));
				}else if(code == 100){
					showFailedMsg("系统繁忙，请求超时");
				}else if(code ==220){
					showFailedMsg("登录失效，请重新登录");
				}else if(code == 230){
					showFailedMsg("商品已下架或不存在");
				}else if(code == 300){
					showFailedMsg(object.getString("mark"));
				}else if(code == 403){
					showFailedMsg("权限不足");
				}else if(code == 404){
					showFailedMsg("无效请求");
				}
			}

			@Override
			public void error(VolleyError error) {
				// Every transport failure, whatever its cause, shows the same network-settings
				// message.
				showFailedMsg("请检查网络设置");
			}
		});
	}
}
