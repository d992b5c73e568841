/*
 * Robolectric tests that drive the logged-in app from its main screen through the home tab,
 * profile editing, the evaluation filters, the health feed and article search, and check the texts
 * and screens that appear. Each test starts with launchLoggedIn from AppTest and moves between
 * screens with open, which taps a view and follows to the activity the app started next. List rows
 * are reached through row, which measures and lays out a RecyclerView so its view holders exist
 * before they are tapped or read; comments builds on row to read the evaluation list. Some tests
 * change state() before or during a run to shape what the app loads.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.ArticleSearchActivity;
import com.callevan.medicalHousekeeper.activity.CustomerDetailActivity;
import com.callevan.medicalHousekeeper.activity.EditIntroductionActivity;
import com.callevan.medicalHousekeeper.activity.EvaluationActivity;
import com.callevan.medicalHousekeeper.activity.PersonInfoActivity;
import com.callevan.medicalHousekeeper.activity.TweetActivity;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab, my profile, customer evaluations, the health-article feed and article search. */
public class HomeJobsTest extends AppTest {

    @Test
    public void homeShowsGreetingEvaluationsCustomersAndArticles() throws Exception {
        Activity main = launchLoggedIn();
        List<String> seen = AppStart.texts(main);
        // The greeting's opening part is not pinned, so only its ending, the user's name plus the
        // role, is matched; the whole text list is the failure message so a miss shows what was on
        // screen.
        assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.endsWith(",王医管医养管家")));
        assertTrue(seen.contains("王医管很耐心，每周都来量血压。"));
        // getRealCount counts the banner's own items, not the extra pages a looping banner may
        // add.
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
        assertTrue(seen.containsAll(Arrays.asList("13900000004", "健康", "高血压患者的冬季护理要点", "老年人补充维生素D的正确方式")));

        // A ViewPager2 keeps its pages in an inner RecyclerView as its first child, which is what
        // row needs to reach a page's view.
        RecyclerView pages = (RecyclerView) ((Banner) main.findViewById(R.id.banner_health)).getViewPager2().getChildAt(0);
        Activity customer = open(main, row(pages, 0));
        assertEquals(CustomerDetailActivity.class, customer.getClass());
        assertTrue(AppStart.texts(customer).contains("联系方式：13900000004"));

        // Row 1 of the home article list is the second article, the one whose title is checked on
        // the next screen.
        Activity tweet = open(main, row(main.findViewById(R.id.rv_article), 1));
        assertEquals(TweetActivity.class, tweet.getClass());
        assertTrue(AppStart.texts(tweet).contains("糖尿病饮食的五个误区"));

        // Check-all leaves the home tab for the full article feed, shown by an article absent from
        // the home list and by the search icon becoming visible.
        click(main.findViewById(R.id.tv_check_all));
        assertTrue(AppStart.texts(main).contains("推拿理疗适合哪些人"));
        assertTrue(main.findViewById(R.id.iv_search).isShown());
    }

    @Test
    public void editedIntroductionShowsWhenTheProfileOpensAgain() throws Exception {
        Activity main = launchLoggedIn();
        assertTappable(main.findViewById(R.id.cl_info));
        Activity info = open(main, main.findViewById(R.id.cl_info));
        assertEquals(PersonInfoActivity.class, info.getClass());
        assertTrue(AppStart.texts(info).containsAll(Arrays.asList("王医管", "13800000001", "和平路18号", "3人",
                "从事社区慢病管理八年，擅长高血压、糖尿病随访。")));

        Activity edit = open(info, info.findViewById(R.id.iv_edit));
        assertEquals(EditIntroductionActivity.class, edit.getClass());
        TextView save = textView(edit, "保存");
        // With the field empty, save must be disabled, so the screen enables saving only for
        // non-empty text.
        type(edit, R.id.et, "");
        assertFalse(save.isEnabled());
        type(edit, R.id.et, "周末也可预约上门随访。");
        click(save);
        assertEquals("保存成功", lastToast());
        assertTrue(edit.isFinishing());
        // Robolectric does not route a finished activity's result back by itself, so the edit
        // screen's result code and intent are handed to the profile screen by hand.
        Shadows.shadowOf(info).receiveResult(new Intent(info, EditIntroductionActivity.class),
                Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertTrue(AppStart.texts(info).contains("周末也可预约上门随访。"));

        // Opening the profile again from the Mine tab builds a fresh screen, so the new
        // introduction showing there proves it was saved, not only patched into the old view.
        click(main.findViewById(R.id.rb_mine));
        Activity again = open(main, main.findViewById(R.id.tv_check_qualifications));
        assertEquals(PersonInfoActivity.class, again.getClass());
        assertTrue(AppStart.texts(again).contains("周末也可预约上门随访。"));
    }

    @Test
    public void evaluationsFilterIntoAllGoodAndBad() throws Exception {
        Activity main = launchLoggedIn();
        // The more link beside the home evaluations opens the full list, all five in order, one of
        // them bad.
        Activity list = open(main, main.findViewById(R.id.tv_more));
        assertEquals(EvaluationActivity.class, list.getClass());
        assertEquals(Arrays.asList("王医管很耐心，每周都来量血压。", "服务及时，讲解清楚。", "上门时间有点晚。", "药品推荐很实用。", "很专业。"),
                comments(list));
        click(list.findViewById(R.id.rb_bad));
        assertEquals(Arrays.asList("上门时间有点晚。"), comments(list));
        click(list.findViewById(R.id.rb_good));
        // Good keeps four of the five, every one but the bad review.
        assertEquals(4, comments(list).size());
        assertFalse(comments(list).contains("上门时间有点晚。"));
        state().getAsJsonArray("evaluations").remove(2); // the one bad review
        // The bad filter now lists nothing, so each filter tap reads the evaluations anew rather
        // than filtering a list fetched earlier.
        click(list.findViewById(R.id.rb_bad));
        assertEquals(Arrays.asList(), comments(list));
    }

    @Test
    public void healthTabListsArticlesAndOpensOne() throws Exception {
        state().add("relation_goods", new JsonArray()); // nothing to recommend
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_health));
        // With no goods to recommend the recommend block stays hidden.
        assertFalse(main.findViewById(R.id.ll_recommend).isShown());
        RecyclerView feed = main.findViewById(R.id.recycler_view_article);
        assertEquals(4, feed.getAdapter().getItemCount());
        // Row 2 is the third of the four articles; its body is loaded into the web view as data,
        // so the last loadDataWithBaseURL call holds the article text.
        Activity tweet = open(main, row(feed, 2));
        assertEquals(TweetActivity.class, tweet.getClass());
        assertTrue(AppStart.texts(tweet).contains("推拿理疗适合哪些人"));
        assertTrue(Shadows.shadowOf((android.webkit.WebView) tweet.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data.contains("肩颈不适、久坐人群"));
    }

    @Test
    public void articleSearchFindsByKeywordAndShowsNoneWithoutMatch() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_health));
        Activity search = open(main, main.findViewById(R.id.iv_search));
        assertEquals(ArticleSearchActivity.class, search.getClass());
        // Searching with an empty field is refused with a toast before any request is made.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入关键字", lastToast());
        type(search, R.id.et_search, "糖尿病");
        click(search.findViewById(R.id.tv_search));
        // The search answers asynchronously, so the looper is run for 1.5 seconds before results
        // are read.
        AppStart.settle(1500);
        assertTrue(AppStart.texts(search).contains("糖尿病饮食的五个误区"));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // A keyword that matches no article leaves an empty list and shows the no-result text
        // instead.
        type(search, R.id.et_search, "感冒");
        click(search.findViewById(R.id.tv_search));
        AppStart.settle(1500);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(AppStart.texts(search).contains("没有找到相关文章"));
    }

    /** Taps the view and returns the screen the app shows next. */
    private static Activity open(Activity from, View view) {
        view.performClick();
        return AppStart.follow(from);
    }

    /** The item view of row i, after laying the list out as a screen would. */
    private static View row(RecyclerView rv, int i) {
        // Width is exact and height at most 4000 pixels, so rows beyond that height get no view
        // holder and findViewHolderForAdapterPosition returns null for them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView textView(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so the
        // first match is taken; with no match get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /** The comments the evaluation list shows, top to bottom. */
    private static List<String> comments(Activity list) {
        // Lays the list out once per row through row, reading each row's evaluation text in
        // adapter order.
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.tv_evaluation)).getText().toString());
        }
        return out;
    }
}
