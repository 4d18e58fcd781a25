/*
 * Shows a four-column grid of the device's images or videos from one folder, with a folder list
 * that can be shown or hidden above it, and reports what the user picks. onHandleArguments reads
 * the config and the image/video flag. onViewCreated builds the presenter and adapters, then loads
 * the folder sets if storage permission is already held. loadMediaSetsComplete stores the sets and
 * opens the first one, and selectImageFromSet loads that folder's items into the grid. Tapping an
 * item finishes a single pick through the callback, the presenter and the completion listener. The
 * camera tile starts a capture, and the captured item is put at the head of the current list and
 * the first set. setPickHelper must be called before capture or checking, since those paths call
 * the helper without a null check.
 */
package com.melvetro.login.main.widget.imagepicker.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melvetro.login.R;
import com.melvetro.login.main.widget.imagepicker.IPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.LoginImagePickerConfig;
import com.melvetro.login.main.widget.imagepicker.MimeType;
import com.melvetro.login.main.widget.imagepicker.camera.LoginImagePicker;
import com.melvetro.login.main.widget.imagepicker.custom.LoginCustomImgPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;
import com.melvetro.login.main.widget.imagepicker.error.LoginPickerError;
import com.melvetro.login.main.widget.imagepicker.error.LoginPickerErrorExecutor;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginCameraExecutor;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginPickHelper;
import com.melvetro.login.main.widget.imagepicker.listener.OnLoginImagePickCompleteListener;
import com.melvetro.login.main.widget.imagepicker.loader.LoginMediaItemsDataSource;
import com.melvetro.login.main.widget.imagepicker.loader.LoginMediaSetsDataSource;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.login.base.repository.UiModel;
import com.valmelor.qp.interfaces.IPermCallback;

import app.player.support.PermissionChecker;
import app.player.support.PermissionRequester;
import app.player.support.PermissionType;
import app.player.support.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item adapter's action callback (set in initAdapters) and as the camera executor that
 * the presenter may be handed on a camera-tile click.
 */
public class LoginMultiImagePickerFragment extends CysBaseFragment implements LoginPickerItemAdapter.OnActionResult, ILoginCameraExecutor {
    /**
     * The config travels under the literal key "intent_select_config", which newInstance writes
     * and onHandleArguments reads, so the two strings must stay equal.
     */
    private static final String INTENT_IS_IMAGE = "intent_is_image";
    /**
     * Picked items; the same instance is given to the item adapter and to the completion listener,
     * and a single pick clears it down to one element.
     */
    protected ArrayList<LoginImageItem> selectList = new ArrayList<>();
    /**
     * Folder sets from the last non-empty load; index 0 is treated as the all-media set when a
     * captured item is added.
     */
    private List<LoginImageSet> loginImageSets = new ArrayList<>();
    /**
     * Holds the current folder's own list by reference (see loadMediaItemsComplete), so inserting
     * into it also changes that set.
     */
    private ArrayList<LoginImageItem> loginImageItems = new ArrayList<>();
    private LoginImageSet currentLoginImageSet;
    private RecyclerView mFolderListRecyclerView;
    private LoginPickerFolderAdapter mImageSetAdapter;
    private RecyclerView mRecyclerView;
    private LoginPickerItemAdapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Comes from the arguments; onClickItem and onTakePhotoResult read it without a null check.
     */
    private LoginImagePickerConfig selectConfig;
    private LoginPickerFragment.IPickCallback callback;
    /**
     * Created in onViewCreated and cleared in onDestroy; notifyPickerComplete does nothing while
     * it is null.
     */
    private IPickerPresenter presenter;
    private FragmentActivity mContext;
    private View view;
    private OnLoginImagePickCompleteListener onLoginImagePickCompleteListener;
    private ILoginPickHelper pickHelper;
    /**
     * Chooses the MIME type, photo versus video capture, and the extra numeric argument passed to
     * each loader call.
     */
    private boolean isImage;

    /**
     * Must run after view and presenter are set, because the adapters take the presenter;
     * setListener comes last since it needs mImageSetAdapter.
     */
    private void findView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mFolderListRecyclerView = view.findViewById(R.id.mSetRecyclerView);
        initAdapters();
        initUI();
        setListener();
    }

    private void initAdapters() {
        mFolderListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mImageSetAdapter = new LoginPickerFolderAdapter(presenter);
        mFolderListRecyclerView.setAdapter(mImageSetAdapter);
        mImageSetAdapter.refreshData(loginImageSets);

        // The item adapter gets the same selectList instance this fragment later clears and fills.
        mAdapter = new LoginPickerItemAdapter(selectList, new ArrayList<>(), presenter, selectConfig, pickHelper);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnActionResult(this);

        layoutManager = new GridLayoutManager(mContext, 4);

        // Change animations are turned off and their duration set to 0, so the many
        // notifyDataSetChanged calls redraw cells without a cross-fade.
        if(mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initUI() {
        mRecyclerView.setBackgroundColor(Color.WHITE);
        setFolderListHeight(mFolderListRecyclerView);
    }

    /**
     * 接收从外部传进来的数据
     *
     * @param configs config for this LoginMultiImagePickerFragment
     * @param isImage true to pick images, false to pick videos
     * @return LoginMultiImagePickerFragment
     */
    public static LoginMultiImagePickerFragment newInstance(LoginImagePickerConfig configs, boolean isImage) {
        Bundle args = new Bundle();
        LoginMultiImagePickerFragment fragment = new LoginMultiImagePickerFragment();
        args.putSerializable("intent_select_config", configs);
        args.putBoolean(INTENT_IS_IMAGE, isImage);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * index must be valid in loginImageSets. isTitle is true for a tap in the folder list, which
     * then closes; the call from loadMediaSetsComplete passes false and leaves the list as it is.
     * Every set's flag is cleared before one is set, so only one folder stays marked.
     */
    private void selectImageFromSet(int index, boolean isTitle) {
        currentLoginImageSet = loginImageSets.get(index);
        if (isTitle) {
            toggleFolderList();
        }
        for (LoginImageSet set : loginImageSets) {
            set.isSelected = false;
        }
        currentLoginImageSet.isSelected = true;
        mImageSetAdapter.notifyDataSetChanged();
        loadMediaItemsFromSet(currentLoginImageSet);
        if(pickHelper != null){
            pickHelper.folderTitle(currentLoginImageSet);
        }
    }

    private void setListener() {
        mImageSetAdapter.setFolderSelectResult(new LoginPickerFolderAdapter.FolderSelectResult() {
            @Override
            public void folderSelected(LoginImageSet item, int position) {
                selectImageFromSet(position, true);
            }
        });
    }

    /**
     * Puts selItem at the head of selectList, which onTakePhotoResult passes as the grid's list.
     * Then one of three cases runs: no sets, where a new all-media set wraps that list; the first
     * set already owns that list, where only its count is synced; or another folder is open, where
     * the first set's count goes up by one. For example, with the first set at count 10 and
     * another folder open, it becomes 11. The cover is moved to selItem in the last two cases.
     */
    public void addItemInImageSets(@NonNull List<LoginImageSet> imageSets, @NonNull List<LoginImageItem> selectList, @NonNull LoginImageItem selItem){
        selectList.add(0,selItem);
        if(imageSets.size() == 0){
            LoginImageSet loginImageSet = LoginImageSet
                    .allImageSet(selItem.isVideo() ? getActivity().getString(R.string.picker_str_folder_item_video) : getActivity().getString(R.string.picker_str_folder_item_image));
            loginImageSet.cover = selItem;
            loginImageSet.coverPath = selItem.path;
            // The cast needs the caller to pass an ArrayList, or it throws ClassCastException.
            loginImageSet.loginImageItems = (ArrayList<LoginImageItem>) selectList;
            loginImageSet.count = loginImageSet.loginImageItems.size();
            imageSets.add(loginImageSet);
            return;
        }
        // Identity check: it is true when the grid is showing the first set's own list, so the
        // item is already in it.
        if (imageSets.get(0).loginImageItems == selectList) {
            imageSets.get(0).count = selectList.size();
        } else {
            // Another folder is open: the all-media set keeps its own list and gains the new item.
            if (imageSets.get(0).loginImageItems != null && imageSets.get(0).loginImageItems.size() > 0) {
                // An unloaded or empty list is left untouched, so it can still be filled by the
                // next load; only the count is raised.
                imageSets.get(0).loginImageItems.add(0, selItem);
            }
            imageSets.get(0).count++;
        }
        imageSets.get(0).cover = selItem;
        imageSets.get(0).coverPath = selItem.path;
    }

    public void checkTakePhotoOrVideo(){
        if(isImage){
            takePhoto();
        }else{
            takeVideo();
        }
    }

    /**
     * A back press first closes an open folder list. Otherwise the presenter may intercept it.
     * Failing that, the CANCEL code is reported to the completion listener.
     */
    public void dealCustomBack() {
        if (mFolderListRecyclerView != null && mFolderListRecyclerView.getVisibility() == View.VISIBLE) {
            toggleFolderList();
        } else {
            if (presenter != null && presenter.interceptPickerCancel(getActivity(), selectList))
                return;
            LoginPickerErrorExecutor.executeError(onLoginImagePickCompleteListener, LoginPickerError.CANCEL.getCode());
        }
    }

    public List<LoginImageSet> getChildData() {
        // Returns whatever list was last passed to the folder adapter's refreshData.
        return mImageSetAdapter.getItems();
    }

    public IPickerPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isStatusDark() {
        return UiModel.getInstance().getStatusBarThemeController().multiPhotoPicker();
    }

    /**
     * @param loginImageSet the LoginImageSet which contains media items
     */
    public void loadMediaItemsComplete(LoginImageSet loginImageSet) {
        // Keeps the set's list itself rather than a new list, which addItemInImageSets relies on.
        loginImageItems = loginImageSet.loginImageItems;
        mAdapter.refreshData(loginImageItems);
    }

    /**
     * Reuses a set's cached items when present; otherwise it loads them with two callbacks. The
     * preload callback shows a first batch, and the full callback replaces it. Each callback
     * stores the list on the set and refreshes the grid.
     */
    public void loadMediaItemsFromSet(@NonNull final LoginImageSet loginImageSet) {

        if (loginImageSet.loginImageItems == null || loginImageSet.loginImageItems.size() == 0) {
            DialogInterface dialog = null;
            // A progress dialog is shown only for a regular folder of more than 1000 items. A
            // folder of 1500 gets one; the all-media set gets none at any size.
            if (!loginImageSet.isAllMedia() && loginImageSet.count > 1000) {
                //数据较多时显示弹层
                dialog = getPresenter().showProgressDialog(getActivity());
            }
            // dialog is assigned twice, so it is not effectively final; this final copy is what
            // the anonymous callbacks capture.
            final DialogInterface finalDialogInterface = dialog;
            LoginImagePicker.provideMediaItemsFromSetWithPreload(getActivity(), loginImageSet, isImage ? MimeType.ofImage() : MimeType.ofVideo(), 40
                    , new LoginMediaItemsDataSource.MediaItemPreloadProvider() {
                        @Override
                        public void providerMediaItems(ArrayList<LoginImageItem> loginImageItems) {
                            if (finalDialogInterface != null)
                                finalDialogInterface.dismiss();

                            // 先显示 PreloadItems
                            loginImageSet.loginImageItems = loginImageItems;
                            loadMediaItemsComplete(loginImageSet);
                        }
                    }, new LoginMediaItemsDataSource.MediaItemProvider() {
                        @Override
                        public void providerMediaItems(ArrayList<LoginImageItem> loginImageItems, LoginImageSet loadedSet) {
                            if (finalDialogInterface != null)
                                finalDialogInterface.dismiss();

                            loginImageSet.loginImageItems = loginImageItems;
                            loadMediaItemsComplete(loginImageSet);
                        }
                    },isImage ? 1:2);
        } else {
            loadMediaItemsComplete(loginImageSet);
        }
    }

    /**
     * Same loading as loadMediaItemsFromSet, but when showMode is false nothing is loaded and the
     * grid just gets whatever list the set holds, even null.
     */
    public void loadMediaItemsFromSetForParent(@NonNull final LoginImageSet loginImageSet, boolean showMode) {

        if ((loginImageSet.loginImageItems == null || loginImageSet.loginImageItems.size() == 0) && showMode) {
            DialogInterface dialog = null;
            if (!loginImageSet.isAllMedia() && loginImageSet.count > 1000) {
                //数据较多时显示弹层
                dialog = getPresenter().showProgressDialog(getActivity());
            }
            final DialogInterface finalDialogInterface = dialog;
            LoginImagePicker.provideMediaItemsFromSetWithPreload(getActivity(), loginImageSet, isImage ? MimeType.ofImage() : MimeType.ofVideo(), 40
                    , new LoginMediaItemsDataSource.MediaItemPreloadProvider() {
                        @Override
                        public void providerMediaItems(ArrayList<LoginImageItem> loginImageItems) {
                            if (finalDialogInterface != null)
                                finalDialogInterface.dismiss();

                            // 先显示 PreloadItems
                            loginImageSet.loginImageItems = loginImageItems;
                            loadMediaItemsComplete(loginImageSet);
                        }
                    }, new LoginMediaItemsDataSource.MediaItemProvider() {
                        @Override
                        public void providerMediaItems(ArrayList<LoginImageItem> loginImageItems, LoginImageSet loadedSet) {
                            if (finalDialogInterface != null)
                                finalDialogInterface.dismiss();

                            loginImageSet.loginImageItems = loginImageItems;
                            loadMediaItemsComplete(loginImageSet);
                        }
                    },isImage ? 1:2);
        } else {
            loadMediaItemsComplete(loginImageSet);
        }
    }

    /**
     * Returns if the fragment is detached. The helper is told about the loaded sets even when
     * loadMediaSetsComplete ignores them.
     */
    public void loadMediaSets() {
        if(getActivity() == null)
            return;
        LoginImagePicker.provideMediaSets(getActivity(), isImage ? MimeType.ofImage() : MimeType.ofVideo(), new LoginMediaSetsDataSource.MediaSetProvider() {
            @Override
            public void providerMediaSets(ArrayList<LoginImageSet> loginImageSets) {
                loadMediaSetsComplete(loginImageSets);
                if(pickHelper != null){
                    pickHelper.folderLoadSuc(loginImageSets);
                }
            }
        },isImage ? 3:4);
    }

    public void loadMediaSetsComplete(@Nullable List<LoginImageSet> loginImageSets) {
        // A null or empty result, or a single set with count 0, leaves the previous sets and grid
        // as they were.
        if (loginImageSets == null || loginImageSets.size() == 0 || (loginImageSets.size() == 1 && loginImageSets.get(0).count == 0))
            return;

        this.loginImageSets = loginImageSets;

        mImageSetAdapter.refreshData(loginImageSets);
        // Opens the first set, which loadMediaSetsComplete accepted as non-empty, without toggling
        // the folder list.
        selectImageFromSet(0, false);
    }

    /**
     * The callback sees the item first; then selectList is reduced to that single item before
     * completion is reported.
     */
    public void notifyOnSingleImagePickComplete(LoginImageItem item) {
        if(callback != null){
            callback.select(item);
        }
        selectList.clear();
        selectList.add(item);
        notifyPickerComplete();
    }

    /**
     * Does nothing once onDestroy has cleared the presenter, or when the presenter intercepts the
     * click.
     */
    public void notifyPickerComplete() {

        // 没有 presenter 或点击事件被拦截时不继续处理
        if (presenter == null || presenter.interceptPickerCompleteClick(getActivity(), selectList))
            return;

        if (onLoginImagePickCompleteListener != null) {
            for(LoginImageItem item: selectList){
                // Stamps every picked item with the shared original-image flag, which
                // onViewCreated resets to false.
                item.isOriginalImage = LoginImagePicker.isOriginalImage;
            }
            onLoginImagePickCompleteListener.onImagePickComplete(selectList);
        }
    }

    /**
     * Mirrors the item's isChecked flag into the pick helper, then redraws the whole grid.
     */
    @Override
    public void onCheckItem(LoginImageItem item) {
        if (item.isChecked) {
            pickHelper.addItem(item);
        } else {
            pickHelper.deleteItem(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击Item时执行事件
     * 单选：选中即返回结果
     *
     * @param item item
     */
    @Override
    public void onClickItem(@NonNull final LoginImageItem item, int pos) {
        // With the camera tile shown, grid position 0 is the camera. For example, pos 0 gives
        // itemPos -1, the camera branch; pos 3 gives itemPos 2, the image branch, which uses item
        // directly.
        int itemPos = pos;
        if (selectConfig.showCamera) itemPos = pos - 1;
        if (itemPos < 0 && selectConfig.showCamera) {
            // Camera Item
            if (!presenter.interceptCameraClick(getActivity(), this))
                checkTakePhotoOrVideo();
        } else {
            // Image Item
            mRecyclerView.setTag(item);
            notifyOnSingleImagePickComplete(item);
        }
    }

    @Override
    public void onDestroy() {
        // Once these are null, later completion calls return early and skip the callback.
        presenter = null;
        callback = null;
        super.onDestroy();
    }


    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        isImage = bundle.getBoolean(INTENT_IS_IMAGE);
        selectConfig = (LoginImagePickerConfig) bundle.getSerializable("intent_select_config");
    }

    /**
     * In single mode a capture finishes the pick at once. Otherwise the item is added to the grid
     * list and the first set, both adapters are refreshed, and onCheckItem hands it to the pick
     * helper, because the capture code has already set isChecked to true.
     */
    @Override
    public void onTakePhotoResult(@NonNull LoginImageItem item) {
        if (selectConfig.isSingleMode) {
            notifyOnSingleImagePickComplete(item);
        } else {
            addItemInImageSets(loginImageSets,loginImageItems,item);
            mAdapter.refreshData(loginImageItems);
            mImageSetAdapter.refreshData(loginImageSets);
            onCheckItem(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.view = rootView;
        this.mContext = getActivity();
        presenter = new LoginCustomImgPickerPresenter();
        // Resets the shared original-image flag on each view creation, so a value left from an
        // earlier picker is not carried over.
        LoginImagePicker.isOriginalImage = false;
        findView();

        // Without storage permission no load happens here and the grid stays empty; no permission
        // request is made.
        if(PermissionChecker.hasPermission(getActivity(), PermissionType.STORAGE)){
            loadMediaSets();
        }
    }

    @Override
    public int provideContentView() {
        return R.layout.login_picker_activity_multipick;
    }


    public void removeItem(LoginImageItem item) {
        item.isChecked = false;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the alignment rule and the top margin, not the height. The parent must lay the
     * view out with RelativeLayout params, or the cast throws; -1 is RelativeLayout.TRUE.
     */
    public void setFolderListHeight(RecyclerView view) {
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        relativeParams.topMargin = 0;
        view.setLayoutParams(relativeParams);
    }

    public void setPickCallback(LoginPickerFragment.IPickCallback callback) {
        this.callback = callback;
    }

    public void setPickHelper(ILoginPickHelper pickHelper) {
        this.pickHelper = pickHelper;
    }

    @Override
    public void takePhoto() {
        if(getActivity() == null){
            return;
        }
        // The selection limit is checked before the camera permission is asked for, so a full
        // selection never opens the camera.
        if(!pickHelper.canSelect()){
            ToastUtils2.show("不能选择更多素材了");
            return;
        }
        PermissionRequester.newInstance(getActivity(), PermissionType.CAMERA).requestPermission(new IPermCallback() {
            @Override
            public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                ToastUtils2.show("请打开相机权限");
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                // 相机权限允许
                LoginImagePicker.takePhoto(getActivity(), null, true, new OnLoginImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<LoginImageItem> items) {

                        // An empty or null result, such as a cancelled capture, is ignored; only
                        // the first item is used.
                        if (items != null && items.size() > 0 && items.get(0) != null) {
                            final LoginImageItem item = items.get(0);
                            // Marking it checked makes onCheckItem add it to the pick helper
                            // rather than remove it.
                            item.isChecked = true;
                            onTakePhotoResult(item);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void takeVideo() {
        if(getActivity() == null){
            return;
        }
        // Unlike takePhoto, this goes straight to the camera permission request.
        PermissionRequester.newInstance(getActivity(), PermissionType.CAMERA).requestPermission(new IPermCallback() {
            @Override
            public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                ToastUtils2.show("请打开相机权限");
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                // 相机权限允许
                LoginImagePicker.takeVideo(getActivity(), null,0, true, new OnLoginImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<LoginImageItem> items) {
                        // Same guard as for photos: the first non-null item is marked checked and
                        // sent through onTakePhotoResult.
                        if (items != null && items.size() > 0 && items.get(0) != null) {
                            final LoginImageItem item = items.get(0);
                            item.isChecked = true;
                            onTakePhotoResult(item);
                        }
                    }
                });
            }
        });
    }

    public void toggleFolderList() {
        // Only GONE counts as hidden; any other visibility, INVISIBLE included, hides the list.
        // The pick helper is told the new state either way.
        if (mFolderListRecyclerView.getVisibility() == View.GONE) {
            mFolderListRecyclerView.setVisibility(View.VISIBLE);
            mFolderListRecyclerView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.login_picker_anim_in));
            if(pickHelper != null){
                pickHelper.folderShow(true);
            }
        } else {
            mFolderListRecyclerView.setVisibility(View.GONE);
            if(pickHelper != null){
                pickHelper.folderShow(false);
            }
            mFolderListRecyclerView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.login_picker_anim_up));
        }
    }
}
