/*
 * Connects the views of the profile layout to the fields of a MineFrag and releases them again.
 * bind looks up each view in the given source by its resource id through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same
 * twenty-eight fields back to null. Calls come in pairs: MineFrag calls ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView, so the fields are usable only between
 * those two points.
 */
package com.pridezo.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * The type parameter lets one binder serve MineFrag and its subclasses. Because the fields are
 * written directly, every bound field in MineFrag must stay visible to this package.
 */
public class MineFrag$$ViewBinder<T extends MineFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view returned by the fragment's super.onCreateView. Lookups run in order,
   * and the first id that is missing or has the wrong type throws. The fields assigned before that
   * point keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error message from findRequiredView or castView. It
    // names the field, not the id, so keep it in step when a field is renamed.
    view = finder.findRequiredView(source, R.id.imgProfileHead, "field 'imgProfileHead'");
    target.imgProfileHead = finder.castView(view, R.id.imgProfileHead, "field 'imgProfileHead'");
    view = finder.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tvMemberName, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tvMemberPhone, "field 'tvMemberPhone'");
    target.tvMemberPhone = finder.castView(view, R.id.tvMemberPhone, "field 'tvMemberPhone'");
    view = finder.findRequiredView(source, R.id.tvMemberGrade, "field 'tvMemberGrade'");
    target.tvMemberGrade = finder.castView(view, R.id.tvMemberGrade, "field 'tvMemberGrade'");
    view = finder.findRequiredView(source, R.id.llIsLoginInfo, "field 'llIsLoginInfo'");
    target.llIsLoginInfo = finder.castView(view, R.id.llIsLoginInfo, "field 'llIsLoginInfo'");
    view = finder.findRequiredView(source, R.id.btnLogini, "field 'btnLogini'");
    target.btnLogini = finder.castView(view, R.id.btnLogini, "field 'btnLogini'");
    view = finder.findRequiredView(source, R.id.tvRegisterTxt, "field 'tvRegisterTxt'");
    target.tvRegisterTxt = finder.castView(view, R.id.tvRegisterTxt, "field 'tvRegisterTxt'");
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.llNoLoginInfo, "field 'llNoLoginInfo'");
    target.llNoLoginInfo = finder.castView(view, R.id.llNoLoginInfo, "field 'llNoLoginInfo'");
    view = finder.findRequiredView(source, R.id.tvRemindMoney, "field 'tvRemindMoney'");
    target.tvRemindMoney = finder.castView(view, R.id.tvRemindMoney, "field 'tvRemindMoney'");
    view = finder.findRequiredView(source, R.id.llWallet, "field 'llWallet'");
    target.llWallet = finder.castView(view, R.id.llWallet, "field 'llWallet'");
    view = finder.findRequiredView(source, R.id.tvQuanSize, "field 'tvQuanSize'");
    target.tvQuanSize = finder.castView(view, R.id.tvQuanSize, "field 'tvQuanSize'");
    view = finder.findRequiredView(source, R.id.llYouhuiquan, "field 'llYouhuiquan'");
    target.llYouhuiquan = finder.castView(view, R.id.llYouhuiquan, "field 'llYouhuiquan'");
    view = finder.findRequiredView(source, R.id.llHead, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.llHead, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.reUsedAddress, "field 'reUsedAddress'");
    target.reUsedAddress = finder.castView(view, R.id.reUsedAddress, "field 'reUsedAddress'");
    view = finder.findRequiredView(source, R.id.reMessageList, "field 'reMessageList'");
    target.reMessageList = finder.castView(view, R.id.reMessageList, "field 'reMessageList'");
    view = finder.findRequiredView(source, R.id.reCollect, "field 'reCollect'");
    target.reCollect = finder.castView(view, R.id.reCollect, "field 'reCollect'");
    view = finder.findRequiredView(source, R.id.reExchange, "field 'reExchange'");
    target.reExchange = finder.castView(view, R.id.reExchange, "field 'reExchange'");
    view = finder.findRequiredView(source, R.id.reInvite, "field 'reInvite'");
    target.reInvite = finder.castView(view, R.id.reInvite, "field 'reInvite'");
    view = finder.findRequiredView(source, R.id.reHelp, "field 'reHelp'");
    target.reHelp = finder.castView(view, R.id.reHelp, "field 'reHelp'");
    view = finder.findRequiredView(source, R.id.reSetting, "field 'reSetting'");
    target.reSetting = finder.castView(view, R.id.reSetting, "field 'reSetting'");
    view = finder.findRequiredView(source, R.id.reAboutUs, "field 'reAboutUs'");
    target.reAboutUs = finder.castView(view, R.id.reAboutUs, "field 'reAboutUs'");
    view = finder.findRequiredView(source, R.id.newMessageCountsImg, "field 'newMessageCountsImg'");
    target.newMessageCountsImg = finder.castView(view, R.id.newMessageCountsImg, "field 'newMessageCountsImg'");
    view = finder.findRequiredView(source, R.id.rlServiceHotNumber, "field 'rlServiceHotNumber'");
    target.rlServiceHotNumber = finder.castView(view, R.id.rlServiceHotNumber, "field 'rlServiceHotNumber'");
    // From here the three ids are snake_case names that differ from their fields, so the
    // id-to-field mapping can only be read from the assignment line.
    view = finder.findRequiredView(source, R.id.tv_mine_test_report_hdanger, "field 'mTvMineTestReportHdanger'");
    target.mTvMineTestReportHdanger = finder.castView(view, R.id.tv_mine_test_report_hdanger, "field 'mTvMineTestReportHdanger'");
    view = finder.findRequiredView(source, R.id.rl_mine_test_report, "field 'mRMineTestReport'");
    target.mRMineTestReport = finder.castView(view, R.id.rl_mine_test_report, "field 'mRMineTestReport'");
    view = finder.findRequiredView(source, R.id.ll_Line, "field 'mLine'");
    target.mLine = finder.castView(view, R.id.ll_Line, "field 'mLine'");
    view = finder.findRequiredView(source, R.id.tvServiceHotNumber, "field 'tvServiceHotNumber'");
    target.tvServiceHotNumber = finder.castView(view, R.id.tvServiceHotNumber, "field 'tvServiceHotNumber'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds the detached view tree.
   * Anything that reads these fields after onDestroyView sees null.
   */
  @Override public void unbind(T target) {
    target.imgProfileHead = null;
    target.tvMemberName = null;
    target.tvMemberPhone = null;
    target.tvMemberGrade = null;
    target.llIsLoginInfo = null;
    target.btnLogini = null;
    target.tvRegisterTxt = null;
    target.tvRegister = null;
    target.llNoLoginInfo = null;
    target.tvRemindMoney = null;
    target.llWallet = null;
    target.tvQuanSize = null;
    target.llYouhuiquan = null;
    target.llHead = null;
    target.reUsedAddress = null;
    target.reMessageList = null;
    target.reCollect = null;
    target.reExchange = null;
    target.reInvite = null;
    target.reHelp = null;
    target.reSetting = null;
    target.reAboutUs = null;
    target.newMessageCountsImg = null;
    target.rlServiceHotNumber = null;
    target.mTvMineTestReportHdanger = null;
    target.mRMineTestReport = null;
    target.mLine = null;
    target.tvServiceHotNumber = null;
  }
}
