/*
 * Profile screen that shows the user name, avatar, VIP state and usage counts, a four-item menu
 * grid and an embedded works fragment. Views are drawn first from UserCache. MinePresenter is then
 * asked to reload, and it answers through onUserInfoLoaded, showAvatars, onLoginFailed and
 * onOtherError, which write results back into UserCache and the views. EventBus registration in
 * initView is paired with unregistration in onDestroy, and a logged-in LoginEvent triggers the
 * same refresh as resume or unhide. Taps on user or VIP views start one-click login when logged
 * out, and otherwise open settings or membership.
 */
package app.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.aidraw.App;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.main.MainActivity;
import com.dortanor.aidraw.mine.ItemType;
import com.dortanor.aidraw.mine.activity.CustomerServiceActivity;
import com.dortanor.aidraw.mine.activity.FeedbackActivity;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.aidraw.mine.activity.SettingActivity;
import com.dortanor.aidraw.mine.activity.WebActivity;
import com.dortanor.aidraw.mine.adapter.MineItemAdapter;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.MineItem;

import presenter.MinePresenter;

import contract.MineView;

import config.AgreementUrls;

import event.RefreshEvent;

import app.login.LoginEvent;
import app.login.OneClickLoginHelper;

import app.ui.ClickGuard;

import app.util.AppUtils;

import cache.UserCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import databinding.FragmentMineBinding;

import paint.works.ui.PaintWorkFragment;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment<MinePresenter, FragmentMineBinding> implements MineView, View.OnClickListener {

    /**
     * Created in initChildFragment. onHiddenChanged forwards unhide to it only once it is
     * non-null.
     */
    private PaintWorkFragment worksFragment;

    public static MineFragment newInstance() {

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy; without it refreshLogin never
        // receives LoginEvent.
        EventBus.getDefault().register(this);
        // The cast requires the top bar's parent to be a FrameLayout. The margin pushes the bar
        // below the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.topBar.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        binding.topBar.setLayoutParams(layoutParams);
        Typeface fontFace = Typeface.createFromAsset(App.getInstance().getAssets(), "fonts/PangMenZhengDao_3.ttf");
        binding.tvTitle.setTypeface(fontFace);
        MemberInfo userInfo = UserCache.getUserInfo();
        // Cached info is drawn before any presenter reply. updateUserInfoViews dereferences it, so
        // the cache must return a non-null MemberInfo.
        updateUserInfoViews(userInfo);
        // Only a logged-in user triggers a reload and the cached avatar; a logged-out user gets
        // the default icon from the next block.
        if (null != presenter && UserCache.isLogin()) {
            presenter.loadUserInfo();
            if (!TextUtils.isEmpty(UserCache.getUserAvatar())) {
                Glide.with(this)
                        .load(UserCache.getUserAvatar())
                        .placeholder(R.mipmap.defaulticon)
                        .error(R.mipmap.defaulticon)
                        .centerCrop()
                        .into(binding.ivPortrait);
            }
        }
        if (!UserCache.isLogin()) {
            Glide.with(this)
                    .load(R.mipmap.defaulticon)
                    .placeholder(R.mipmap.defaulticon)
                    .error(R.mipmap.defaulticon)
                    .centerCrop()
                    .into(binding.ivPortrait);
        }
        updateVipState(userInfo);
        binding.tvUserName.setOnClickListener(this);
        binding.ivPortrait.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.groupVip.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        initMenu();
        // Also reapplied in onResume and whenever the fragment is unhidden.
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        initChildFragment();
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this, this);
    }

    @Override
    protected FragmentMineBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void hideVipTip() {
        binding.tvLogin.setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed(String errCode) {

        // Only error code "205" resets the header to logged-out texts, wipes the cache and posts
        // RefreshEvent so subscribers reload.
        if (TextUtils.equals(errCode, "205")) {// 205 时恢复为未登录状态
            binding.tvUserName.setText(getString(R.string.login_desc_1));
            binding.tvLogin.setVisibility(View.VISIBLE);

            binding.tvVipDesc.setVisibility(View.VISIBLE);
            binding.tvVipDesc.setText(getString(R.string.enjoy_more));
            // Checked before clearAll, so the toast reflects whether a session existed before the
            // wipe.
            if (UserCache.isLogin()) {
                ToastUtils.showShort(R.string.login_expired);
            }
            UserCache.clearAll();
            EventBus.getDefault().post(new RefreshEvent());

        }
        // Runs for every error code, not only "205", and shows the default avatar whenever the
        // cache reports logged out.
        if (!UserCache.isLogin()) {
            Glide.with(this)
                    .load(R.mipmap.defaulticon)
                    .placeholder(R.mipmap.defaulticon)
                    .error(R.mipmap.defaulticon)
                    .centerCrop()
                    .into(binding.ivPortrait);
        }
    }

    @Override
    public void onClick(View v) {
        // ClickGuard drops rapid repeated taps before any navigation starts.
        if (ClickGuard.getInstance().isFastClick()) return;

        int id = v.getId();
        // Name, avatar and login label all share one action: log in first, or open settings once
        // logged in.
        if (id == R.id.tv_login || id == R.id.iv_portrait || id == R.id.tv_user_name) {
            if (!UserCache.isLogin()) {
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
            } else {
                SettingActivity.start(activity);
            }

        } else if (id == R.id.tv_renew) {
            // tv_renew takes the same route as the login views.
            if (!UserCache.isLogin()) {
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
            } else {
                SettingActivity.start(activity);
            }

        } else if (id == R.id.iv_back) {
            // Switches MainActivity to tab 1; under any other host activity the tap does nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setTab(1);
            }
        }else if (id == R.id.group_vip) {
            // The VIP group needs a login before it opens the membership screen.
            if (!UserCache.isLogin()) {
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
            } else {
                MemberActivity.start(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The works child fragment is told about the unhide explicitly from here.
        if (!hidden && null != worksFragment) {
            worksFragment.onHiddenChanged(false);
        }
        // Showing the fragment again redraws the status bar and user state, the same as onResume.
        if (!hidden) {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
            refreshUserState();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        refreshUserState();
        super.onResume();
    }

    /**
     * Redraws from UserCache, asks the presenter for fresh data, and requests user info only when
     * logged in. The default avatar covers the logged-out case.
     */
    private void refreshUserState() {
        MemberInfo memberInfo = UserCache.getUserInfo();
        updateUserInfoViews(memberInfo);
        updateVipState(memberInfo);

        if (null != presenter) {
            presenter.refreshData();

            if (UserCache.isLogin()) {
                presenter.loadUserInfo();
            }

        }
        if (!UserCache.isLogin()) {
            Glide.with(this)
                    .load(R.mipmap.defaulticon)
                    .placeholder(R.mipmap.defaulticon)
                    .error(R.mipmap.defaulticon)
                    .centerCrop()
                    .into(binding.ivPortrait);
        }
    }

    @Override
    public void onOtherError(String errCode) {
        // Resets the same texts as onLoginFailed for "205", but does not clear the cache, show a
        // toast, post an event or reset the avatar.
        if (TextUtils.equals(errCode, "205")) {// 205 时恢复为未登录状态
            binding.tvUserName.setText(getString(R.string.login_desc_1));

            binding.tvLogin.setVisibility(View.VISIBLE);

            binding.tvVipDesc.setVisibility(View.VISIBLE);
            binding.tvVipDesc.setText(getString(R.string.enjoy_more));

        }

    }

    /**
     * MAIN thread mode delivers on the UI thread so views can be touched here. Events that are not
     * logged in are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLogin(LoginEvent loginEvent) {
        if (loginEvent.isLoggedIn()) {
            refreshUserState();
        }
    }

    @Override
    public void onUserInfoLoaded(MemberInfo memberInfo) {
        // A null reply falls back to the cached info for both views and VIP state.
        if (null == memberInfo) {
            MemberInfo userInfo = UserCache.getUserInfo();
            updateUserInfoViews(userInfo);
            updateVipState(userInfo);
        } else {
            updateUserInfoViews(memberInfo);
            // Copies the reply into UserCache field by field. Member flag "1" marks a member, and
            // any other value, null included, gives false.
            UserCache.setUserId(memberInfo.getAppMemberId());
            UserCache.setUsername(memberInfo.getUserName());
            UserCache.setMember("1".equals(memberInfo.getMemberFlag()));
            UserCache.setMemberType(memberInfo.getMemberType());
            UserCache.setPhone(memberInfo.getPhonenumber());
            UserCache.setUserInfo(memberInfo);
            updateVipState(memberInfo);
            // Posted after the cache writes so subscribers read the new values.
            EventBus.getDefault().post(new RefreshEvent());
            // With no cached avatar, a random one is fetched from the dict "app_user_avatar" and
            // delivered to showAvatars.
            if (TextUtils.isEmpty(UserCache.getUserAvatar())) {
                presenter.loadDictData("app_user_avatar");
            } else {
                Glide.with(this)
                        .load(UserCache.getUserAvatar())
                        .placeholder(R.mipmap.defaulticon)
                        .error(R.mipmap.defaulticon)
                        .centerCrop()
                        .into(binding.ivPortrait);
            }
        }
    }

    @Override
    public void showAvatars(List<DictData> avatars) {
        // A null or empty list is ignored. shuffle reorders the caller's list in place, so taking
        // index 0 picks a random entry; with three entries each has a one-in-three chance.
        if (null != avatars && avatars.size() > 0) {
            Collections.shuffle(avatars);

            DictData avatar = avatars.get(0);
            if (null == avatar) return;

            Glide.with(this)
                    .load(avatar.getDictValue())
                    .placeholder(R.mipmap.defaulticon)
                    .error(R.mipmap.defaulticon)
                    .centerCrop()
                    .into(binding.ivPortrait);
            // Once stored, later onUserInfoLoaded calls load this URL rather than requesting the
            // dict again.
            UserCache.setUserAvatar(avatar.getDictValue());
        }
    }

    private void initChildFragment() {
        // replace swaps out whatever is in fl_container, so calling this again drops the earlier
        // instance.
        worksFragment = PaintWorkFragment.newMineInstance(true);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, worksFragment)
                .commit();
    }

    private void updateUserInfoViews(MemberInfo memberInfo) {
        // The three views switch together on login state: name or login prompt, login label hidden
        // or shown, expiry text or promo text.
        binding.tvUserName.setText(UserCache.isLogin() ? memberInfo.getUserName() : getString(R.string.login_desc_1));
        binding.tvLogin.setVisibility(UserCache.isLogin() ? View.GONE : View.VISIBLE);
        // A null or empty expiration becomes "" before it is inserted into the vip_desc_1 format.
        String expireTime = (TextUtils.isEmpty(memberInfo.getVipExpirationTime()) ? "" : memberInfo.getVipExpirationTime());
        binding.tvVipDesc.setText(UserCache.isLogin() ? String.format(getString(R.string.vip_desc_1), expireTime) : getString(R.string.enjoy_more));
    }

    private void updateVipState(MemberInfo memberInfo) {
        // With the pay switch off, the VIP group is hidden and the description shows only when
        // logged out. It returns before the null check, so memberInfo may be null on this path.
        if (!UserCache.getPaySwitch()) {
            binding.tvVipDesc.setVisibility(UserCache.isLogin() ? View.GONE : View.VISIBLE);
            binding.groupVip.setVisibility(View.GONE);
            return;
        }
        else {
            binding.tvVipDesc.setVisibility(View.VISIBLE);
            binding.groupVip.setVisibility(View.VISIBLE);
        }

        // With the switch on but no info, visibility is set and the title and count texts keep
        // their previous values.
        if (null == memberInfo) return;

        // Only a logged-in member sees counts. The title depends on AppUtils.isVip.
        if (UserCache.isLogin() && UserCache.isMember()) {
            binding.tvVipTitle.setText(getString(AppUtils.isVip() ? R.string.max_vip : R.string.ai_vip));
            String availableCount = String.valueOf(memberInfo.getVipUsageCount());
            long beforeLockCount = memberInfo.getBeforeLockCount();
            // A positive lock count uses the two-value format; for example usage 5 and lock 3 fill
            // both slots. Zero or negative values use the single-value format.
            if (beforeLockCount > 0) {
                binding.tvUsageCount.setText(String.format(getString(R.string.use_count_desc), availableCount, String.valueOf(beforeLockCount)));
            } else {
                binding.tvUsageCount.setText(String.format(getString(R.string.use_count_desc_1), availableCount));
            }
        } else {
            binding.tvVipTitle.setText(getString(R.string.ai_vip));
            binding.tvUsageCount.setText(getString(R.string.enjoy_more_desc));
        }
    }

    private void initMenu() {
        List<MineItem> itemList = new ArrayList<>();

        // Insertion order is the display order. Four items fill exactly one row of the 4-column
        // grid.
        itemList.add(new MineItem(ItemType.ITEM_USER_AGREEMENT.getTitle(), R.mipmap.user_agreement, ItemType.ITEM_USER_AGREEMENT.getTypeId()));
        itemList.add(new MineItem(ItemType.ITEM_ONLINE_KEFU.getTitle(), R.mipmap.service, ItemType.ITEM_ONLINE_KEFU.getTypeId()));
        itemList.add(new MineItem(ItemType.ITEM_FEEDBACK.getTitle(), R.mipmap.feedback, ItemType.ITEM_FEEDBACK.getTypeId()));
        itemList.add(new MineItem(ItemType.ITEM_SETTING.getTitle(), R.mipmap.setting, ItemType.ITEM_SETTING.getTypeId()));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);//1为一排显示1列，2为一排显示2列
        binding.rvMenu.setLayoutManager(gridLayoutManager);
        MineItemAdapter adapter = new MineItemAdapter(itemList, activity);
        binding.rvMenu.setAdapter(adapter);

        // itemList is captured so the adapter position maps back to the same list the adapter
        // shows.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(itemList, baseQuickAdapter, view, i));
    }

    private void onItemClick(List<MineItem> itemList, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MineItem item = itemList.get(i);
        if (null == item) return;

        handleItemClick(item.getTypeId());
    }

    private void handleItemClick(int typeId) {
        // Menu taps do not pass through onClick, so the fast-click guard is applied here as well.
        if (ClickGuard.getInstance().isFastClick()) return;
        ItemType itemType = ItemType.getByType(typeId);
        switch (itemType) {
            case ITEM_USER_AGREEMENT:
                WebActivity.start(activity, getString(R.string.user_agreement), AgreementUrls.USER_AGREEMENT_URL);
                break;
            case ITEM_FEEDBACK:
                FeedbackActivity.start(activity);
                break;
            case ITEM_SETTING:
                SettingActivity.start(activity);
                break;

            case ITEM_ONLINE_KEFU:
                CustomerServiceActivity.start(activity);
                break;
            // Type ids with no case here are ignored.
            default:
                break;

        }
    }
}
