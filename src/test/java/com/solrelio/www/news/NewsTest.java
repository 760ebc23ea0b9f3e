/*
 * Walks the news screens: the full article list, a category picked from a popup, load-more at the
 * end of that category, and one article's page. Lists are read through the XListView's wrapped
 * adapter so that only article rows are counted. The article page is fetched from the server by
 * URL and its HTML is checked for the expected content.
 */
package com.solrelio.www.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.news.activity.NewsActivity;
import com.solrelio.www.news.activity.NewsDetailActivity;
import com.solrelio.www.news.bean.NewsState;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// News: the articles of a category with load-more, and one article's page from the server.
public class NewsTest extends AppTest {

	static ListAdapter rows(XListView list) {
		// XListView wraps its adapter with header and footer rows; unwrapping it leaves only the
		// articles.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void newsOfACategoryAreListedAndOneOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_news);
		NewsActivity news = next(NewsActivity.class);
		XListView list = (XListView) news.findViewById(R.id.xListView);
		// Six articles across all categories are expected.
		waitFor("all news", () -> rows(list).getCount() == 6);

		// 分类“求职指南”只有两篇，按时间倒序
		click(news, R.id.titlebar_img);
		waitFor("categories", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView categories = (ListView) popup.getContentView().findViewById(R.id.listview);
		// Keeps the last category whose name matches; if none does, it stays -1 and the click
		// below fails.
		int guide = -1;
		for (int i = 0; i < categories.getAdapter().getCount(); i++)
			if (((JobState) categories.getAdapter().getItem(i)).getCategoryname().equals("求职指南"))
				guide = i;
		categories.performItemClick(categories.getAdapter().getView(guide, null, categories), guide, guide);
		waitFor("news of the category", () -> rows(list).getCount() == 2);
		assertEquals("如何写好一份简历", ((NewsState) rows(list).getItem(0)).getTitle());
		assertEquals("面试前需要做哪些准备", ((NewsState) rows(list).getItem(1)).getTitle());

		// Called directly rather than by scrolling; with both articles of the category shown,
		// nothing more arrives.
		news.onLoadMore();
		toast("数据全部加载完成");
		assertEquals(2, rows(list).getCount());

		// Position 1 is the first article, since position 0 is the list's header row; the URL
		// check below uses item 0 for that reason.
		list.performItemClick(null, 1, 1);
		NewsDetailActivity detail = next(NewsDetailActivity.class);
		WebView web = (WebView) detail.findViewById(R.id.wv_oauth);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("mact=news_show&id=" + ((NewsState) rows(list).getItem(0)).getId()));
		String page;
		// The shadow WebView only records the URL it was given, so the page is fetched from the
		// server directly to check its content.
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("<h3>如何写好一份简历</h3>") && page.contains("<li>条理清晰</li>"));
	}
}
