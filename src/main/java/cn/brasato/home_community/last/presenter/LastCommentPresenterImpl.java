/*
 * Turns model responses into view calls for the newest-comments screen. Each request builds a
 * MyStringCallback whose onSuccess first runs the base handling. Then, only while
 * checkViewIsNotNull holds, it tests the response string with requestSuccess and passes the view
 * either the parsed result or the server message from getRequestMark.
 */
package cn.brasato.home_community.last.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.entity.LastComment;
import cn.brasato.home_community.last.model.LastCommentModel;
import cn.brasato.home_community.last.model.LastCommentModelImpl;
import cn.brasato.home_community.last.view.LastCommentView;

import okhttp3.Call;
import okhttp3.Response;

public class LastCommentPresenterImpl extends BasePresenterImpl<LastCommentView, LastCommentModel> implements LastCommentPresenter {
	@Override
	protected LastCommentModel getModel() {
		return new LastCommentModelImpl();
	}

	@Override
	public void getData() {
		MyStringCallback myStringCallback = new MyStringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				super.onSuccess(s, call, response);
				// If the view check fails, the response is dropped and no view method runs.
				if (checkViewIsNotNull()) {
					if (requestSuccess(s)) {
						// The response string is parsed into a page of LastComment items, which
						// the screen appends to its adapter.
						baseView.getDataSuccess(getPagingData(s, LastComment.class));
					} else {
						baseView.getDataFailed(getRequestMark(s));
					}
				}
			}
		};
		model.getData(myStringCallback);

	}

	@Override
	public void reply(String art_id, String content, String cri_id, String cri_mid) {
		MyStringCallback myStringCallback = new MyStringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				super.onSuccess(s, call, response);
				if (checkViewIsNotNull()) {
					// A failed reply goes to showFailedMsg rather than getDataFailed, so the
					// list's refresh indicators are left as they are.
					if (requestSuccess(s))
						baseView.replySuccess();
					else baseView.showFailedMsg(getRequestMark(s));
				}
			}
		};
		model.reply(art_id,content,cri_id,cri_mid,myStringCallback);
	}
}
