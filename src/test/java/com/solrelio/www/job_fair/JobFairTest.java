/*
 * Robolectric tests of the job fair list and detail screens against the test server's seeded
 * fairs. fairs() opens the list from the home screen button and waits for the four fairs of the
 * default two-month range. The tests then pick a range from the filter popup and page with
 * onLoadMore and onRefresh, and they check the empty-result state and the detail fields. One test
 * adds nine fairs to the shared server data and removes them again in finally, so the other tests
 * still find four.
 */
package com.solrelio.www.job_fair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.solrelio.www.AppTest;
import com.solrelio.www.MainActivity;
import com.solrelio.www.R;
import com.solrelio.www.View.XListView;
import com.solrelio.www.job_fair.activity.JobFairDetailActivity;
import com.solrelio.www.job_fair.activity.JobFairMainActivity;
import com.solrelio.www.job_fair.bean.JobFairBean;
import com.solrelio.www.net.SysApplication;

import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.time.LocalDate;

import jobsite.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Job fairs: the list of a time range with load-more, and one fair's details.
public class JobFairTest extends AppTest {

	/**
	 * XListView wraps its data adapter in a HeaderViewListAdapter; unwrapping it counts and
	 * indexes only fair rows, not the header or footer.
	 */
	static ListAdapter rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The job fairs from the home screen's button, once the two months' four fairs are in. */
	static JobFairMainActivity fairs() {
		// setup drives MainActivity through create, start and resume, so its buttons are ready to
		// click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.lin_job_fair);
		JobFairMainActivity fairs = next(JobFairMainActivity.class);
		// The list loads asynchronously, so the count is polled instead of read once.
		waitFor("fairs of two months", () -> rows((XListView) fairs.findViewById(R.id.xListView)).getCount() == 4);
		return fairs;
	}

	@Test
	public void fairsOfTheChosenRangeAreListedAndOneOpensItsDetails() {
		JobFairMainActivity fairs = fairs();
		XListView list = (XListView) fairs.findViewById(R.id.xListView);

		// 半个月内：只剩今后 17 天内举办的两场
		click(fairs, R.id.titlebar_img_screen);
		// The filter button opens a popup, and the range choices are found in its content view.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.txt_type3).performClick();
		waitFor("fairs of half a month", () -> rows(list).getCount() == 2);
		JobFairBean first = (JobFairBean) rows(list).getItem(0);
		assertEquals("深圳春季人才交流大会", first.getTitle());
		assertEquals("北京金融行业专场招聘会", ((JobFairBean) rows(list).getItem(1)).getTitle());

		// Both fairs fit on the first page, so load-more reports that everything is loaded and
		// adds no row.
		fairs.onLoadMore();
		toast("数据全部加载完成");
		assertEquals(2, rows(list).getCount());

		// List position 1 is the first fair, because the header occupies position 0.
		list.performItemClick(null, 1, 1);
		JobFairDetailActivity detail = next(JobFairDetailActivity.class);
		waitFor("details", () -> text(detail, R.id.txt_name).equals("深圳春季人才交流大会"));
		// Seed dates are relative to today: start today+2 and end today+3, joined by "至".
		assertEquals(LocalDate.now().plusDays(2) + "至" + LocalDate.now().plusDays(3), text(detail, R.id.txt_hold_data));
		assertEquals("深圳会展中心1号馆", text(detail, R.id.txt_hold_address));
		assertEquals("计算机软件互联网电子商务电子技术半导体", text(detail, R.id.txt_trad));
		assertEquals("0755-82001111", text(detail, R.id.txt_place_house));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_map).getVisibility());
	}

	@Test
	public void furtherPagesKeepTheFilterOfTheListAndAFailedLoadEndsTheWait() throws Exception {
		JobFairMainActivity fairs = fairs();
		XListView list = (XListView) fairs.findViewById(R.id.xListView);
		// 今后 15 天再加 9 场：半个月内 11 场、2个月内 13 场，都要翻到第二页
		for (int i = 0; i < 9; i++)
			ServerData.add(server, "fairs", "title", "加场" + i, "address", "会展中心", "holddate_start", "today+15", "holddate_end", "today+15", "addtime", "now-1d");
		try {
			click(fairs, R.id.titlebar_img_screen);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_type3).performClick();
			waitFor("first page of half a month", () -> rows(list).getCount() == 10);
			fairs.onLoadMore();
			waitFor("second page of half a month", () -> rows(list).getCount() == 11);

			// 下拉刷新回到 2个月内，再翻页也按 2个月内
			fairs.onRefresh();
			waitFor("first page of two months", () -> rows(list).getCount() == 10);
			fairs.onLoadMore();
			waitFor("second page of two months", () -> rows(list).getCount() == 13);
			// Index 12 is the last of the 13 two-month rows, so the second page must have used the
			// two-month range.
			assertEquals("高校毕业生就业双选会", ((JobFairBean) rows(list).getItem(12)).getTitle());

			// 连不上服务器：等待框关闭，并提示加载失败
			try (ServerSocket closed = new ServerSocket(0)) {
				System.setProperty("jobsite.server", "http://127.0.0.1:" + closed.getLocalPort());
			}
			fairs.onRefresh();
			toast("数据加载失败");
			// The shared loading dialog must be closed on a failed load, or it would stay over the
			// list.
			assertFalse(SysApplication.pd.isShowing());
		} finally {
			// Runs even when an assertion fails, so the shared seed data returns to the four fairs
			// that fairs() waits for.
			ServerData.rows(server, "fairs").removeIf(f -> f.getString("title").startsWith("加场"));
		}
	}

	@Test
	public void aRangeWithoutFairsDropsTheListAndShowsTheNoResultImage() {
		JobFairMainActivity fairs = fairs();
		XListView list = (XListView) fairs.findViewById(R.id.xListView);
		// 1天内：没有举办的招聘会
		click(fairs, R.id.titlebar_img_screen);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_type1).performClick();
		toast("没有找到相关的招聘会");
		// No rows and the no-result image means the old two-month rows were dropped, not left
		// behind the image.
		assertEquals(0, rows(list).getCount());
		assertEquals(View.VISIBLE, fairs.findViewById(R.id.img_no).getVisibility());
	}

	@Test
	public void aFairWithoutTradesOrMapHidesThoseRows() {
		String id = null;
		// The id is looked up by title in the seed rows; if the title is missing, id stays null.
		for (JSONObject f : ServerData.rows(server, "fairs"))
			if (f.getString("title").equals("高校毕业生就业双选会"))
				id = f.getString("id");
		// Opens the detail screen directly with an "id" extra, bypassing the list.
		JobFairDetailActivity detail = open(JobFairDetailActivity.class, "id", id);
		waitFor("details", () -> text(detail, R.id.txt_name).equals("高校毕业生就业双选会"));
		// This seeded fair has no trades and no map, and its detail rows must be GONE rather than
		// shown empty.
		assertEquals(View.GONE, detail.findViewById(R.id.lin1).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lin2).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.img_map).getVisibility());
	}
}
