package cn.meldetro.app;

import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.ctrl.model.ContactSummary;

public abstract class BaseDetailActivity extends MCBaseActivity
{
	public abstract ContactSummary getDetailModel();
	public abstract UserListWrapper getDetailPresenter();
}
