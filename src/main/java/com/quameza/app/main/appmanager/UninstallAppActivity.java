/*
 * Shows the installed-app list from an IAppMgr obtained through MyFactory, in a RecyclerView that
 * replaces a progress bar once data is ready. init runs initView, initListener and initData in
 * that order, so the listener exists before initData registers it with the manager. If the manager
 * already holds a non-empty list, the list is shown at once. Otherwise an async scan starts and
 * onScanComplete fills the adapter. Package add and remove callbacks reload the whole list, and
 * onDestroy detaches the listener and the receiver.
 */
package com.quameza.app.main.appmanager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.appmanager.IAppMgrListener;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.main.base.BaseActivity;

import java.util.List;

public class UninstallAppActivity extends BaseActivity {

    public RecyclerView mRecyclerView;
    public ProgressBar mProgressBar;

    public UninstallAdapter mAdapter;
    public IAppMgr mAppMgr;
    public IAppMgrListener mListener;

    /**
     * A null context is ignored, so callers need no check; the intent carries no extras.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, UninstallAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_uninstall;
    }

    @Override
    public void init() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorMain, null));
    }

    private void initListener() {
        // Each callback re-reads the full list from mAppMgr and does not use the package name it
        // receives.
        mListener = new IAppMgrListener() {
            @Override
            public void onScanComplete() {
                // After a scan, the switch from progress bar to list happens here, because
                // initData left the progress bar showing.
                setAdapterData(mAppMgr.getAppInfoList());
            }

            @Override
            public void onPackageAdded(String pkgName) {
                mAdapter.setData(mAppMgr.getAppInfoList());
            }

            @Override
            public void onPackageRemoved(String pkgName) {
                mAdapter.setData(mAppMgr.getAppInfoList());
            }
        };
    }

    private void initData() {
        mAppMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        mAppMgr.addListener(mListener);
        mAppMgr.registerReceiver();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new UninstallAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // A null or empty list counts as not yet scanned, and the progress bar stays visible until
        // onScanComplete.
        List<IAppItem> list = mAppMgr.getAppInfoList();
        if (list == null || list.isEmpty()) {
            mAppMgr.scanAppAsync();
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            this.setAdapterData(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAppMgr is null when BaseActivity skipped init because state was restored, which is why
        // this guard is needed.
        if (mAppMgr != null) {
            mAppMgr.removeListener(mListener);
            mAppMgr.unRegisterReceiver();
        }
    }

    /**
     * The null checks let this run even when the unbinder has cleared the views or the adapter was
     * never built.
     */
    private void setAdapterData(List<IAppItem> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


}
