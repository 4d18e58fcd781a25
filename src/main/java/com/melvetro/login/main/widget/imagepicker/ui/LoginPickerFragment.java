/*
 * Hosts a media picker screen that shows one page of images, one page of videos, or both pages
 * under a tab strip, depending on the MIME set in the config it receives. Each page is a
 * LoginMultiImagePickerFragment that calls back here through ILoginPickHelper to check and change
 * the shared selection (mSelectList, selectCnt) and to report folders. In the both-types case,
 * folders from the pages are merged into one list shown in mParentFolderRv, and picking a folder
 * reloads every page. Picking a single item opens a 1:1 crop screen, and its result or error goes
 * to the static outer callback set by start().
 */
package com.melvetro.login.main.widget.imagepicker.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melvetro.login.BeeLoginActivity;
import com.melvetro.login.R;
import com.melvetro.login.api.IAvatarChangeCallback;
import com.melvetro.login.main.widget.crop.LoginCropConfig;
import com.melvetro.login.main.widget.crop.LoginSingleCropActivity;
import com.melvetro.login.main.widget.imagepicker.LoginImagePickerConfig;
import com.melvetro.login.main.widget.imagepicker.MimeType;
import com.melvetro.login.main.widget.imagepicker.custom.LoginCustomImgPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;
import com.melvetro.login.main.widget.imagepicker.helper.ViewPager2Helper;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginPickHelper;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.login.base.repository.UiModel;
import com.valmelor.qp.interfaces.IPermCallback;

import app.player.support.AppContextHolder;
import app.player.support.DisplayUtils;
import app.player.support.LoginRouteConfig;
import app.player.support.PermissionChecker;
import app.player.support.PermissionRequester;
import app.player.support.PermissionType;
import app.player.support.PickerClickListener;
import app.player.support.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The screen's own controller, and the ILoginPickHelper given to every child page so that all
 * pages share one selection list and one counter.
 */
public class LoginPickerFragment extends CysBaseFragment implements ILoginPickHelper {

    public static final String INTENT_SELECT_CONFIG = "intent_select_config";
    /**
     * Given to every child page, so select() and add() from any page end up here; set to null in
     * onDestroy.
     */
    private IPickCallback mCallback;

    ImageView mClose;
    TextView mTitle;
    ImageView mTitleArrow;
    View mControl;
    View mIndicatorLine;

    private LoginImagePickerConfig selectConfig;
    /**
     * Index-aligned with titles: entry i is the page and entry i of titles is its tab label.
     */
    List<LoginMultiImagePickerFragment> mFragments = new ArrayList<>();

    List<String> titles = new ArrayList<>();

    MagicIndicator mMagicIndicator;
    ViewPager2 mContentPager;
    /**
     * Page whose own folder list handleControlClick toggles when only one media type is shown;
     * kept in step with the pager in onPageSelected.
     */
    private LoginMultiImagePickerFragment mCurFragment;
    private List<LoginImageItem> mSelectList;
    /**
     * Count of selected items, raised in addItem and lowered in deleteItem, and compared with
     * selectConfig.totalCnt in canSelect.
     */
    private int selectCnt;
    RecyclerView mParentFolderRv;
    LoginPickerFolderAdapter mImageSetAdapter;
    private static final String USER_UUID = "userUUid";
    /**
     * Static, so it is shared by every instance and is only as current as the last start() or
     * setPickCallback call; onDestroy sets it back to null.
     */
    private static IAvatarChangeCallback sOutCallback ;
    private String mUserUUid;

    private void initListener() {
        // The close and control views each get a PickerClickListener built from this fragment and
        // a distinct index, 0 and 1.
        mClose.setOnClickListener(new PickerClickListener(this, 0));
        mControl.setOnClickListener(new PickerClickListener(this, 1));
        // Of the four callbacks, only select does work; the others have empty bodies, so the
        // finish button's onFinish call has no effect here.
        mCallback = new IPickCallback() {
            @Override
            public void onFinish(List<String> list) {

            }

            @Override
            public void close() {

            }

            @Override
            public void add(LoginImageItem item) {

            }

            @Override
            public void select(LoginImageItem item) {
                // Builds a crop request for the tapped item and sends the crop result straight to
                // the outer callback.
                LoginCropConfig config = new LoginCropConfig();
                String path;
                // A content Uri, when present, is preferred over the raw file path; the finish
                // button uses the same rule.
                if (item.getUri() != null) {
                    path = item.getUri().toString();
                } else {
                    path = item.getPath();
                }
                config.imgPath = path;
                config.fromType = 1;
                config.isRoundRect = false;
                // Equal X and Y values give a square crop; only their ratio matters, so 50:50 is
                // the same as 1:1.
                config.cropRatioX = 50;//1:1
                config.cropRatioY = 50;
                LoginSingleCropActivity.start(getActivity(), mUserUUid, config, new IAvatarChangeCallback() {
                    @Override
                    public void onComplete(String src) {

                        // The picker screen is closed first on both success and error, then the
                        // outcome is passed on, if an outer callback is still set.
                        finish();
                        if (sOutCallback != null) {
                            sOutCallback.onComplete(src);

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        finish();
                        if (sOutCallback != null) {
                            sOutCallback.onError(code, msg);
                        }
                    }
                });

            }
        };
    }

    public void handleCloseClick(View v) {
        finish();

    }

    /**
     * With images and videos shown together the folder list lives in this fragment and is shared
     * by both pages; otherwise the single page shows its own list.
     */
    public void handleControlClick(View v) {
        if (!MimeType.ofAll().equals(selectConfig.mimeTypes)) {
            mCurFragment.toggleFolderList();
        } else {
            toggleFolderList();
        }
    }

 public    static void setPickCallback(IAvatarChangeCallback sOutCallback){
       LoginPickerFragment.sOutCallback =sOutCallback;
    }

    /**
     * Writes the config and user id into the shared route bundle from LoginRouteConfig, then opens
     * this fragment in BeeLoginActivity; the outer callback is stored in the static field rather
     * than in the bundle.
     */
    public static void start(LoginImagePickerConfig config, String userUUid, IAvatarChangeCallback outCallback) {
        final Context context = AppContextHolder.appContext;
        Bundle bundle = LoginRouteConfig.getInstance().bundle;
        bundle.putSerializable(INTENT_SELECT_CONFIG, config);
        bundle.putString(USER_UUID, userUUid);
        BeeLoginActivity.start(context, LoginPickerFragment.class, false, bundle);
        setPickCallback(outCallback);
    }

    /**
     * Carries only the config; a fragment built here gets a null mUserUUid, which is then passed
     * to the crop screen.
     */
    public static LoginPickerFragment newInstance(LoginImagePickerConfig config) {
        Bundle bundle = new Bundle();
        LoginPickerFragment fragment = new LoginPickerFragment();
        bundle.putSerializable(INTENT_SELECT_CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        // The selection list is created here, so it exists before any view callback can use it.
        selectConfig = (LoginImagePickerConfig) arguments.getSerializable(INTENT_SELECT_CONFIG);
        mUserUUid = arguments.getString(USER_UUID);
        mSelectList = new ArrayList<>();

    }

    @Override
    public void onInitializeView(View view) {
        super.onInitializeView(view);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mContentPager = view.findViewById(R.id.view_pager);
        mClose = view.findViewById(R.id.iv_close);
        mTitle = view.findViewById(R.id.tv_title);
        mTitleArrow = view.findViewById(R.id.iv_title_arrow);
        mControl = view.findViewById(R.id.title_control);
        mIndicatorLine = view.findViewById(R.id.indicator_line);
        mParentFolderRv = view.findViewById(R.id.mParentFolderRv);
        initListener();
        View tvFinish = view.findViewById(R.id.tv_select_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and stops when nothing is selected, so onFinish never gets an
                // empty list.
                if (mSelectList == null || mSelectList.isEmpty()) {
                    ToastUtils2.show("请选择至少一张图片");
                    return;
                }
                if (mCallback != null) {
                    ArrayList<String> objects = new ArrayList<>();
                    for (LoginImageItem item : mSelectList) {
                        String path;
                        if (item.getUri() != null) {
                            path = item.getUri().toString();
                        } else {
                            path = item.path;
                        }
                        objects.add(path);
                    }
                    mCallback.onFinish(objects);
                }
            }

        });
        // In single mode a tap goes straight to the crop flow through select, so the finish button
        // is hidden.
        if (selectConfig.isSingleMode) {
            tvFinish.setVisibility(View.GONE);
        } else {
            tvFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config's MIME set decides the pages: images only or videos only gives one untitled
        // page with the tab strip hidden; all types gives a video page at index 0 and a photo page
        // at index 1, with the titles added in the same order.
        if (selectConfig.mimeTypes.equals(MimeType.ofImage())) {
            mFragments.add(LoginMultiImagePickerFragment.newInstance(selectConfig, true));
            titles.add("");
            mTitle.setText(R.string.picker_str_title_photo);
            mMagicIndicator.setVisibility(View.GONE);
        } else if (selectConfig.mimeTypes.equals(MimeType.ofVideo())) {
            mFragments.add(LoginMultiImagePickerFragment.newInstance(selectConfig, false));
            titles.add("");
            mTitle.setText(R.string.picker_str_title_video);
            mMagicIndicator.setVisibility(View.GONE);
        } else if (selectConfig.mimeTypes.equals(MimeType.ofAll())) {
            mFragments.add(LoginMultiImagePickerFragment.newInstance(selectConfig, false));
            mFragments.add(LoginMultiImagePickerFragment.newInstance(selectConfig, true));
            titles.add(getString(R.string.picker_str_title_video));
            titles.add(getString(R.string.picker_str_title_photo));
            mTitle.setText(R.string.picker_str_title_all);
            mIndicatorLine.setVisibility(View.VISIBLE);
        }

        // Every page must get the helper and the callback before the pager attaches it, so
        // selection state and crop requests go through this fragment.
        for (LoginMultiImagePickerFragment fragment : mFragments) {
            fragment.setPickHelper(this);
            fragment.setPickCallback(mCallback);
        }

        // Needs at least one page, so the MIME set must equal one of the three sets tested above;
        // in all-types mode the video page is current at start.
        mCurFragment = mFragments.get(0);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the page list, so titles must have at least as many entries
                // for getTitleView(index).
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DisplayUtils.dp2px(context, 3));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 20));
                indicator.setColors(Color.parseColor("#f74d80"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#f74d80"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                int viewWidth = DisplayUtils.dp2px(context, 40);
                // Horizontal padding of 40dp on each side of every tab label.
                titleView.setPadding(viewWidth, 0, viewWidth, 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap only moves the pager; the tab strip follows through the
                        // ViewPager2Helper binding below.
                        mContentPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        LoginPickFragmentPagerAdapter adapter = new LoginPickFragmentPagerAdapter(getActivity(), mFragments);
        mContentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mCurFragment in step with the visible page for handleControlClick.
                mCurFragment = mFragments.get(position);
            }
        });
        // With an offscreen limit of 1 and at most two pages, both pages can be created while one
        // is visible.
        mContentPager.setOffscreenPageLimit(1);
        mContentPager.setAdapter(adapter);

        ViewPager2Helper.bind(mMagicIndicator, mContentPager);

        // Permission is requested only when missing; once granted, each page that is attached
        // reloads its folders, and pages not yet added are skipped.
        if (!PermissionChecker.hasPermission(getActivity(), PermissionType.permissions)) {
            PermissionRequester.newInstance(getActivity(), PermissionType.permissions)
                    .requestPermission(new IPermCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> list) {
                            for (LoginMultiImagePickerFragment fragment : mFragments) {
                                if (!fragment.isAdded()) {
                                    continue;
                                }
                                fragment.loadMediaSets();
                            }
                        }

                        @Override
                        public void onPermissionsDenied(List<String> denied, List<String> granted) {
                            ToastUtils2.show("请打开存储卡权限");

                        }
                    });
        }

    }

    @Override
    public int provideContentView() {
        return R.layout.login_fragment_picker;
    }

    @Override
    public boolean canSelect() {
        // With totalCnt 9 and selectCnt 9 this returns false, so selection is capped at totalCnt
        // items.
        return selectCnt < selectConfig.totalCnt;
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().photoPicker();
    }

    @Override
    public boolean isSelect(LoginImageItem imageBean) {
        // Matching depends on LoginImageItem's equals, since List.contains uses it.
        return mSelectList.contains(imageBean);
    }

    @Override
    public void addItem(LoginImageItem imageBean) {
        selectCnt++;
        mSelectList.add(imageBean);
        if (mCallback != null) {
            mCallback.add(imageBean);
        }
    }


    /**
     * Replaces the entry at index in place, so selectCnt stays the same; index must be within the
     * list's current range.
     */
    public void addItemAfterDeal(int index,LoginImageItem dealImageBean) {
   mSelectList.set(index,dealImageBean);
    }

    @Override
    public void deleteItem(LoginImageItem imageBean) {
        selectCnt--;
        mSelectList.remove(imageBean);
    }

    @Override
    public void folderShow(boolean isShow) {
        mTitleArrow.setImageResource(isShow ? R.drawable.login_pick_ic_arrow_drop_up : R.drawable.login_pick_ic_arrow_drop_down);
    }

    @Override
    public void folderTitle(LoginImageSet imageSet) {
        // A set with id "-1" gets a title based on the config's MIME set; any other set shows its
        // own name.
        if ("-1".equals(imageSet.id)) {
            if (MimeType.ofAll().equals(selectConfig.mimeTypes)) {
                mTitle.setText(R.string.picker_str_title_all);
            } else if (MimeType.ofImage().equals(selectConfig.mimeTypes)) {
                mTitle.setText(R.string.picker_str_title_photo);
            } else if (MimeType.ofVideo().equals(selectConfig.mimeTypes)) {
                mTitle.setText(R.string.picker_str_title_video);
            }
        } else {
            mTitle.setText(imageSet.name);
        }
    }

    @Override
    public void folderLoadSuc(ArrayList<LoginImageSet> imageSets) {
        if (mImageSetAdapter == null) {
            mParentFolderRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mImageSetAdapter = new LoginPickerFolderAdapter(new LoginCustomImgPickerPresenter());
            mImageSetAdapter.setFolderSelectResult(new LoginPickerFolderAdapter.FolderSelectResult() {
                @Override
                public void folderSelected(LoginImageSet imageSet, int mCurrentPosition) {
                    // Marks only the tapped row as selected, closes the list and updates the title
                    // before the pages reload.
                    List<LoginImageSet> items = mImageSetAdapter.getItems();
                    toggleFolderList();
                    for (int i = 0; i < items.size(); i++) {
                        LoginImageSet imageSet1 = items.get(i);
                        imageSet1.isSelected = mCurrentPosition == i;
                    }
                    mImageSetAdapter.notifyDataSetChanged();
                    folderTitle(imageSet);
                    // Each page looks for a folder with the same id in its own data; if none is
                    // found, it gets an empty LoginImageSet and isHave false, so the photo page
                    // gets the matching folder even when it was reported by the video page.
                    for (LoginMultiImagePickerFragment pickerFragment : mFragments) {
                        LoginImageSet loginImageSet = null;
                        boolean isHave = false;
                        for (LoginImageSet s : pickerFragment.getChildData()) {
                            if (imageSet.id.equals(s.id)) {
                                isHave = true;
                                loginImageSet = s;
                                break;
                            }
                        }
                        if (loginImageSet == null) {
                            loginImageSet = new LoginImageSet();
                        }
                        pickerFragment.loadMediaItemsFromSetForParent(loginImageSet, isHave);
                    }

                }
            });
            mParentFolderRv.setAdapter(mImageSetAdapter);
            mImageSetAdapter.refreshData(imageSets);
        } else {
            // merge the new folders into the existing ones, keeping the "all" folder first
            ArrayList<LoginImageSet> mDataImageSets = new ArrayList<>();
            List<LoginImageSet> items = mImageSetAdapter.getItems();
            // Keyed by folder id, so a folder reported twice is kept once. For example, existing
            // entries -1 (5) and A (3) plus new entries -1 (4) and B (2) give -1 (9), A (3) and B
            // (2).
            ArrayMap<String, LoginImageSet> cacheMap = new ArrayMap<>();
            for (LoginImageSet set : items) {
                if ("-1".equals(set.id)) {
                    // The "-1" entry's name is reset to the all-types title on every merge.
                    set.name = getString(R.string.picker_str_title_all);
                }
                cacheMap.put(set.id, set);
            }
            for (LoginImageSet set : imageSets) {
                if (cacheMap.containsKey(set.id)) {
                    LoginImageSet cacheSet = cacheMap.get(set.id);
                    if (cacheSet != null) {
                        // Counts for an id already present are added together instead of replacing
                        // the old entry.
                        cacheSet.count += set.count;
                    }
                } else {
                    cacheMap.put(set.id, set);
                }
            }
            // The "-1" entry is taken out and put first; the rest follow in the ArrayMap's
            // key-hash order, not arrival order. A "-1" folder must already exist, or a null entry
            // is added at the head.
            mDataImageSets.add(cacheMap.get("-1"));
            cacheMap.remove("-1");
            mDataImageSets.addAll(cacheMap.values());
            mImageSetAdapter.refreshData(mDataImageSets);
        }
    }

    public void toggleFolderList() {
        // Any state other than GONE, including INVISIBLE, counts as shown, so the next call hides
        // the list.
        if (mParentFolderRv.getVisibility() == View.GONE) {
            mParentFolderRv.setVisibility(View.VISIBLE);
            mParentFolderRv.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.login_picker_anim_in));
            folderShow(true);
        } else {
            mParentFolderRv.setVisibility(View.GONE);
            folderShow(false);
            mParentFolderRv.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.login_picker_anim_up));
        }
    }

    @Override
    public void onDestroy() {
        // Both callbacks are cleared, including the static one, so the outer callback is not held
        // after the screen is destroyed or called by a later crop result.
        mCallback = null;
        sOutCallback=null;
        super.onDestroy();
    }

    /**
     * Contract between this fragment and its pages: select starts the crop flow for one item, add
     * reports an item added to the selection, and onFinish receives the chosen paths or Uri
     * strings.
     */
    public interface IPickCallback {
        void onFinish(List<String> result);

        void close();

        void add(LoginImageItem item);

        void select(LoginImageItem item);
    }

}
