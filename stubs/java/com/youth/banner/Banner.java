// Stand-in for Banner 1.x's Banner (com.youth.banner).
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of images shown through the ImageLoader. With auto-play it turns to the next page
 * every delay time, back to the first after the last. Indicators are not drawn.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final List<Object> mImageUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private boolean mIsAutoPlay = true;

    /**
     * Pages keep turning while the banner is touched, whereas the real Banner stops auto-play on
     * touch down and restarts it on release.
     */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.size() > 1) {
                // From the last page this scrolls back over every page to the first, whereas the
                // real Banner moves forward through extra wrap-around pages.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size());
            }
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes are passed on but not read, unlike the real Banner, which takes delay
        // time and auto-play from them.
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Indicators are not drawn, so the style is not kept.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    /**
     * @param delayTime milliseconds per page; 2000 unless set
     */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the current images from the first page and starts auto-play.
     */
    public Banner start() {
        mViewPager.setAdapter(new ImageAdapter());
        startAutoPlay();
        return this;
    }

    /**
     * Replaces the images and starts again from the first.
     */
    public void update(List<?> imageUrls) {
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);
        start();
    }

    public void startAutoPlay() {
        removeCallbacks(mPlayTask);
        if (mIsAutoPlay) postDelayed(mPlayTask, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mPlayTask);
    }

    public void releaseBanner() {
        stopAutoPlay();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImageUrls.get(position), imageView);
            imageView.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(position);
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
