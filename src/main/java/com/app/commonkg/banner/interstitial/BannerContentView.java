package com.app.commonkg.banner.interstitial;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.banner.BannerView;
import com.app.commonkg.core.download.DownloadListener;
import com.app.commonkg.core.download.ImageDownloader;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;
import com.app.commonkg.interstitial.AdDisplayer;
import com.app.commonkg.interstitial.ShowAdRunnable;
import com.dorneto.app.ui.ItemCardView;

import java.io.File;
import java.util.List;

/**
 * The banner's content: a card with the ad, whose buttons (tags 16 and 17) go to the BannerView.
 * Its pages are the other stored ads that the click handler lists.
 */
public class BannerContentView extends LinearLayout implements DownloadListener {
	public List pages;
	public View view;
	public String label;
	public Context context;
	public AdDisplayer clickHandler;
	private ItemCardView card;
	private Handler handler = new Handler();

	public BannerContentView(Context context, BannerView banner) {
		super(context);
		this.context = context;
		this.clickHandler = new AdDisplayer(this, context, new Handler());
		setOrientation(LinearLayout.VERTICAL);
		card = new ItemCardView(context);
		card.setClickListener(banner);
		// Out of sight until the first ad is shown; a 2:1 picture fills its height.
		card.setVisibility(View.GONE);
		addView(card, LayoutParams.FILL_PARENT, AdUtils.screenWidth(context) / 2);
	}

	public void showContent() {
		card.setVisibility(View.VISIBLE);
		card.showPanel();
	}

	public void hideContent() {
		card.hidePanel();
	}

	/** Fills the card; its icon (tag 0) and image (tag 1) are fetched once into cache files. */
	public void setData(Context context, AdInfo info, List otherAds) {
		pages = otherAds;
		// The download control belongs to the ad it was built for.
		removeView(view);
		view = null;
		card.setTitleText(info.title);
		card.setSizeText(info.size);
		card.setSubtitleText(info.description);
		ImageDownloader.getInstance().download(context, info.iconUrl, 0, this,
				cacheFile(info.iconUrl));
		ImageDownloader.getInstance().download(context, info.imageUrl, 1, this,
				cacheFile(info.imageUrl));
	}

	/** The file in rootDir/ui/img/ that keeps the picture at url. */
	private File cacheFile(String url) {
		return AdUtils.cacheFile(context, AdUtils.getUiDir(),
				url.substring(url.lastIndexOf("/") + 1) + ".dat");
	}

	@Override
	public void onDownloaded(final int tag, final File file) {
		if (file != null) {
			handler.post(new Runnable() {
				public void run() {
					if (tag == 0) {
						card.setIcon(BitmapFactory.decodeFile(file.getPath()));
					} else {
						card.setBackgroundImage(BitmapFactory.decodeFile(file.getPath()));
					}
				}
			});
		}
	}

	/** Builds the ad's download control under the card and opens the ad through it. */
	public void display(final Context context, final Handler handler, final AdInfo info,
			int attachId, final int position) {
		TextView control = new TextView(context);
		control.setGravity(Gravity.CENTER);
		control.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				handler.post(new ShowAdRunnable(BannerContentView.this, info, position, context,
						handler));
			}
		});
		view = control;
		label = PrefKeys.downloadLabel;
		addView(view);
		AdUtils.openAd(context, view, info.style, label);
	}
}
