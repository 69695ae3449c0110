/*
 * Full-screen pager over a vendor's images, opened with the image list and start index that
 * MerchantAtlasActivity sends as extras. onCreate builds one fragment per image through
 * ImagePagerAdapter and keeps a 1-based current-of-total indicator updated as pages change. It
 * then jumps to the start index or, after recreation, to the position onSaveInstanceState stored.
 */
package com.pridezo.ebiz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.widgets.HackyViewPager;
import com.pridezo.ebiz.bean.ImagesBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.ArrayList;

public class MerchantAtlasImgPagerAct extends BaseActivity {

    @Bind(R.id.pager)
    HackyViewPager mPager;
    @Bind(R.id.indicator)
    TextView indicator;

    /**
     * Page to open: the image_index extra, replaced by the saved position on recreation.
     */
    int currentIndex;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.merchant_atlas_image_detail_pager;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        currentIndex = getIntent().getIntExtra("image_index", 0);
        // A missing extra leaves list null, which the adapter counts as zero pages.
        ArrayList<ImagesBean> list = (ArrayList) getIntent().getSerializableExtra("image_urls");
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // Keeps three pages on each side of the current one alive, so nearby images are not
        // rebuilt when swiping back.
        mPager.setOffscreenPageLimit(3);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Shows page 1 first; if currentIndex differs, setCurrentItem below fires onPageSelected
        // and replaces the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is 0-based, so index 4 of 10 pages shows as 5 of 10.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        // Runs after the listener is attached, so a jump to index 3 also updates the indicator.
        mPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter drops fragments of distant pages and rebuilds them through
     * getItem, so each call must return a fresh ImageDetailFragment.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<ImagesBean> imageList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImagesBean> list) {
            super(fm);
            this.imageList = list;
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the bean's path and description; an imageId of "-1" keeps the path as it is,
            // and any other id gets the large-image path.
            String url = imageList.get(position).getImagePath();
            String imageDesc = imageList.get(position).getImageDesc();
            //图片id不为-1时，去掉地址后缀前的6个字符取大图
            if (!imageList.get(position).getImageId().equals("-1")) {
                // Drops the thumbnail's "_s" mark, e.g. "a/pic_s.jpg" becomes "a/pic.jpg": the last
                // six characters go and the extension comes back; a path without a dot or shorter
                // than six characters would throw.
                String suffix = url.substring(url.lastIndexOf("."));
                url = url.substring(0, url.length() - 6) + suffix;
            }
            return ImageDetailFragment.newInstance(url, imageDesc);
        }

    }

}
