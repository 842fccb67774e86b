/*
 * Robolectric tests that bind the app's list adapters inside a plain Activity and read back the
 * views they produce. The test data is JSON parsed with Gson. Helpers bind an adapter to a new
 * RecyclerView and fetch a laid-out row by its position. The checks cover texts, visibilities and
 * the resource behind each image drawable, and the main looper is idled after every change so that
 * layout has run before any row is read.
 */
package com.dalsalor.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.dalsalor.guardian.mvp.model.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.VipResult;
import com.dalsalor.guardian.mvp.ui.adapter.DiscountAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.GameOrderAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.PlatformLevelAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.ViewPageAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The list adapters, each bound in a list inside an activity of this app. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * setUp rebuilds this before every test, so no test sees another test's content view.
     */
    private Activity activity;
    /**
     * The RecyclerView from the latest bind. row reads from it, so bind must be called first.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup drives the activity to the resumed state, so views added later get laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Gson parses leniently here, so the test JSON can use unquoted keys and single-quoted
     * strings. Each string gives one object of type, in order.
     */
    private static <T> List<T> parse(Class<T> type, String... json) {
        List<T> items = new ArrayList<>();
        for (String item : json) items.add(new Gson().fromJson(item, type));
        return items;
    }

    private void bind(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // Setting the list as the content view gives it a size, and idling the main looper then
        // runs the pending layout pass.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Only laid-out positions have a view holder, so the list scrolls there first. For a
        // position that cannot be reached, findViewHolderForAdapterPosition returns null and the
        // call fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int imageRes(View row, int id) {
        // Compares the resource a drawable was loaded from rather than its pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void discountRowShowsDiscountsPlatformAndPoints() {
        // Maps a platform id to its Platform; the discount's platformid '7' must find its name
        // here.
        HashMap<String, Platform> platforms = new HashMap<>();
        platforms.put("7", new Platform("7", "九游", ""));
        DiscountAdapter adapter = new DiscountAdapter(activity, R.layout.item_discount, parse(DiscountResult.Discount.class,
                "{frist_discount:'0.9',refill_discount:'0.85',gamename:'热血传奇',platformid:'7',show_discount:1,returnscore:20}"),
                platforms, "", "1", "1");
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
        bind(adapter, new LinearLayoutManager(activity));
        View row = row(0);
        // Discount fractions are expected to show times ten with the discount suffix: 0.9 shows as
        // 9 and 0.85 as 8.5, with no trailing .0 when the value is whole.
        assertEquals("9折", text(row, R.id.tv_first));
        assertEquals("8.5折", text(row, R.id.tv_second));
        assertEquals("热血传奇", text(row, R.id.tv_game_name));
        assertEquals("九游", text(row, R.id.tv_platform));
        // The discount JSON has no game icon, so the default game image is expected.
        assertEquals(R.mipmap.icon_game_default, imageRes(row, R.id.iv_game_icon));
        // returnscore 20 is expected to show as 20 with the points suffix.
        assertEquals("20积分", text(row, R.id.tv_platfrom_integral2));
        assertEquals(View.GONE, visibility(row, R.id.rl_platfrom_integral));
        assertEquals(View.VISIBLE, visibility(row, R.id.layout_recharge_pop));
        // The charge button is wired as a child click and reports the row's position, 0.
        row.findViewById(R.id.btn_charge).performClick();
        assertEquals(Collections.singletonList(0), clicked);
    }

    @Test
    public void discountRowWithoutDiscountShowsPointsOrActivityByStatus() {
        bind(new DiscountAdapter(activity, R.layout.item_discount, parse(DiscountResult.Discount.class,
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,reward:0,activity_status:0,rebate:'0.1'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,reward:1,activity_status:1,rebate:'0.05'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,activity_status:1,rebate:'0.000'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,activity_status:2,rebate:'0.1',activity_time:'5.1-5.7',activity_remark:'满送'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,activity_status:2,rebate:''}"),
                new HashMap<String, Platform>(), "", "1", "2"), new LinearLayoutManager(activity));
        // reward 0 with activity_status 0 hides all three blocks as INVISIBLE, so they keep their
        // space, and removes the integral line.
        View hidden = row(0);
        assertEquals(View.INVISIBLE, visibility(hidden, R.id.layout_recharge_pop));
        assertEquals(View.INVISIBLE, visibility(hidden, R.id.layout_charge_rewrad));
        assertEquals(View.INVISIBLE, visibility(hidden, R.id.layout_charge_activity));
        assertEquals(View.GONE, visibility(hidden, R.id.rl_platfrom_integral));
        View points = row(1);
        assertEquals(View.VISIBLE, visibility(points, R.id.layout_charge_rewrad));
        // reward 1, activity_status 1 and rebate 0.05 show the reward block with 5 points per unit
        // charged.
        assertEquals("每充1元送5积分", text(points, R.id.tv_platfrom_integral));
        assertEquals(View.VISIBLE, visibility(points, R.id.rl_platfrom_integral));
        // With no reward key and a rebate of '0.000', the integral line is removed.
        assertEquals(View.GONE, visibility(row(2), R.id.rl_platfrom_integral));
        View activityRow = row(3);
        // activity_status 2 shows the rebate 0.1 as 10% and puts a prefix before the activity
        // time.
        assertEquals("10%", text(activityRow, R.id.tv_reward_values));
        assertEquals("活动时间:5.1-5.7", text(activityRow, R.id.tv_charge_time));
        assertEquals(View.VISIBLE, visibility(activityRow, R.id.layout_charge_activity));
        // With activity_status 2 but an empty rebate, the activity block stays hidden.
        assertEquals(View.INVISIBLE, visibility(row(4), R.id.layout_charge_activity));
    }

    @Test
    public void recycledDiscountRowDropsThePreviousActivity() {
        DiscountAdapter adapter = new DiscountAdapter(activity, R.layout.item_discount, parse(DiscountResult.Discount.class,
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,activity_status:2,rebate:'0.1'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:0,activity_status:1,rebate:'0.05'}",
                "{frist_discount:'1',refill_discount:'1',platformid:'x',show_discount:1}"),
                new HashMap<String, Platform>(), "", "1", "1");
        // A single holder, created against a throwaway FrameLayout parent, is bound again and
        // again to act like a recycled row.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int position = 1; position < 3; position++) {
            // Binding the activity row first and then another row into the same holder checks that
            // the second bind resets the activity views it does not use.
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(View.INVISIBLE, visibility(holder.itemView, R.id.layout_charge_activity));
            assertEquals(View.INVISIBLE, visibility(holder.itemView, R.id.tv_reward_values));
        }
    }

    /**
     * The shared opening of a paid home-row JSON with show_discount 1. Each use appends the
     * remaining order fields and closes both objects with }}.
     */
    private static final String PAID = "{type:0,order:{ispay:1,show_discount:1,pfgamename:'热血传奇',";

    @Test
    public void orderRowsUseTheLayoutOfTheirType() {
        // The layout id argument is 0; the assertions below expect each row's layout to follow its
        // item type instead.
        bind(new GameOrderAdapter(activity, 0, parse(GamesItem.class,
                PAID + "frist_discount:'0.75',refill_discount:'',returnscore:0,type:'2',platformname:'九游'}}",
                "{type:1,order:{pfgamename:'原始传奇',type:'2'}}"),
                Collections.singletonList(new Platform("7", "九游", ""))), new LinearLayoutManager(activity));
        View home = row(0);
        assertEquals("热血传奇", text(home, R.id.tv_game_name));
        // 0.75 shows as 7.5, and an empty refill_discount shows as 10.0, keeping the .0.
        assertEquals("7.5折", text(home, R.id.tv_first));
        assertEquals("10.0折", text(home, R.id.tv_secend));
        // returnscore 0 removes the points line.
        assertEquals(View.GONE, visibility(home, R.id.rl_platfrom_integral2));
        assertEquals("九游", text(home, R.id.tv_platform_name));
        // The platform name is shown as text, while the platform icon view is removed.
        assertEquals(View.GONE, visibility(home, R.id.iv_icon_platform));
        View recent = row(1);
        assertEquals("原始传奇", text(recent, R.id.tv_game_name));
        // The recent-game layout has no discount view at all.
        assertNull(recent.findViewById(R.id.tv_first));
        assertEquals(R.mipmap.icon_game_default, imageRes(recent, R.id.ic_game_icon));
    }

    @Test
    public void orderRowBranches() {
        bind(new GameOrderAdapter(activity, 0, parse(GamesItem.class,
                PAID + "frist_discount:'0.004',refill_discount:'0.9',type:'4'}}",
                PAID + "frist_discount:'0.004',refill_discount:'0.9',type:'2',returnscore:5}}",
                "{type:0,order:{ispay:1,show_discount:0,activity_status:1,rebate:'0.05',type:'1',goodstype:'2'}}",
                "{type:0,order:{ispay:0,type:'1',goodstype:'1'}}",
                "{type:0,order:{ispay:0,type:'1',goodstype:'3',platformname:'当乐'}}",
                "{type:0,order:{ispay:0,type:'1',goodstype:'5',platformname:'当乐'}}"),
                Collections.singletonList(new Platform("7", "九游", ""))), new LinearLayoutManager(activity));
        // Order type '4' removes the discount block, even for a paid order.
        assertEquals(View.GONE, visibility(row(0), R.id.layout_game_disount));
        View shown = row(1);
        // A first discount of 0.004 shows as 0.0, and returnscore 5 shows as 5 points.
        assertEquals("0.0折", text(shown, R.id.tv_first));
        assertEquals("5积分", text(shown, R.id.tv_platfrom_integral2));
        View points = row(2);
        // With show_discount 0, activity_status 1 and goodstype '2', the discounts are hidden, the
        // rebate 0.05 shows as 5 points per unit and the service icon is used.
        assertEquals(View.GONE, visibility(points, R.id.layout_game_disount));
        assertEquals("每充1元送5积分", text(points, R.id.tv_platfrom_integral));
        assertEquals(R.drawable.ic_product_service, imageRes(points, R.id.ic_game_icon));
        // An unpaid row with goodstype '1' shows no discount and no points, uses the product-name
        // icon and hides the platform name.
        View unpaid = row(3);
        assertEquals(View.GONE, visibility(unpaid, R.id.layout_game_disount));
        assertEquals(View.GONE, visibility(unpaid, R.id.rl_platfrom_integral));
        assertEquals(R.drawable.ic_product_name, imageRes(unpaid, R.id.ic_game_icon));
        assertEquals(View.INVISIBLE, visibility(unpaid, R.id.tv_platform_name));
        // goodstype '3' shows the platform name; goodstype '5' hides it and uses the default game
        // icon.
        assertEquals("当乐", text(row(4), R.id.tv_platform_name));
        assertEquals(View.INVISIBLE, visibility(row(5), R.id.tv_platform_name));
        assertEquals(R.mipmap.icon_game_default, imageRes(row(5), R.id.ic_game_icon));
    }

    @Test
    public void emptyPlatformListLoadsPlatformsFromDatabase() {
        // This first read makes the helper create common.db and its platform table. It needs
        // PlatformManager.init to have run already, because loadAll uses the static helper.
        new PlatformManager().loadAll();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("common.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Inserts two rows straight into the table, each using its name as its id.
        for (String name : new String[]{"九游", "当乐"}) db.execSQL("INSERT INTO platform VALUES (?, ?, '')", new Object[]{name, name});
        db.close();
        // Clearing the log first makes the last entry the one the adapter constructor below
        // writes.
        ShadowLog.clear();
        new GameOrderAdapter(activity, 0, new ArrayList<GamesItem>(), new ArrayList<Platform>());
        // The adapter is expected to fill an empty platform list from the database and log a count
        // of 2.
        assertEquals("platformList==2", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);
    }

    /**
     * Builds a level adapter over the first platformCount of three parsed platforms, using two
     * level names of which only the first matches a platform name.
     */
    private PlatformLevelAdapter platformLevels(int platformCount) {
        List<VipResult.DataBeanX.Result.Platform> platforms = parse(VipResult.DataBeanX.Result.Platform.class,
                "{name:'九游',discount:'0.85',icon:''}", "{name:'当乐',discount:'0.9',icon:''}", "{name:'小米',discount:'1',icon:''}");
        PlatformLevelAdapter adapter = new PlatformLevelAdapter(activity, R.layout.item_platform_level,
                Arrays.asList("当乐", "VIP3"), platforms.subList(0, platformCount));
        bind(adapter, new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        return adapter;
    }

    private int widthFor(int platformCount) {
        // The expected row width: the window width minus 48 pixels and minus 96 dp, split evenly
        // and rounded down. A 480-pixel window at density 1.5 with two platforms gives (480 - 48 -
        // 144) / 2 = 144.
        return (ScreenTools.getWindowsWidth(activity) - 48 - ScreenTools.dip2px(activity, 96)) / platformCount;
    }

    @Test
    public void platformLevelRowShowsItsPlatformsDiscountInSplitWidth() {
        platformLevels(2);
        View level = row(0);
        assertEquals("当乐", text(level, R.id.tv_level));
        // The level named like the second platform shows that platform's discount, 0.9, as 9.0 and
        // shows the platform icon.
        assertEquals("9.0折", text(level, R.id.tv_platfrom_discount));
        assertEquals(View.VISIBLE, visibility(level, R.id.iv_icon_platform));
        assertEquals(widthFor(2), level.getLayoutParams().width);
        View other = row(1);
        // A level that matches no platform name removes both the discount and the icon.
        assertEquals(View.GONE, visibility(other, R.id.tv_platfrom_discount));
        assertEquals(View.GONE, visibility(other, R.id.iv_icon_platform));
    }

    @Test
    public void platformLevelWidthForOneAndThreePlatforms() {
        platformLevels(1);
        assertEquals(widthFor(1), row(0).getLayoutParams().width);
        // The second bind replaces list with a new RecyclerView, so the row read below comes from
        // the three-platform adapter.
        platformLevels(3);
        assertEquals(widthFor(3), row(0).getLayoutParams().width);
    }

    @Test
    public void viewPageAdapterPagesTheViews() {
        // Plain TextViews serve as pages, so each one's parent shows whether the pager has
        // attached it.
        List<View> pages = Arrays.<View>asList(new TextView(activity), new TextView(activity), new TextView(activity));
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ViewPageAdapter(pages));
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, pages.get(0).getParent());
        // Jumping straight to page 2 keeps it attached and detaches page 0, which falls outside
        // the pager's default offscreen limit of one.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, pages.get(2).getParent());
        assertNull(pages.get(0).getParent());
    }
}
