/*
 * Checks an agent's commission withdrawal and the agent pages against the members seeded in
 * data/agents.json, plus the refusal shown to a member who is not an agent. Screens are reached by
 * tapping a view and launching the Intent the app starts. seededVipMembers reads that resource to
 * predict the counts and names for each period.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsarel.weisq.activity.BenefitHistoryActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commissions and their withdrawal; the agent's pages: information, income, member counts and lists by period. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /** The seeded agent (data/agents.json). */
    private static final String AGENT = "13800001101";
    private Application app;

    @Before
    public void setUp() {
        // Called only for its effect; its return value is not used here.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /** The "mine" tab's screen, with the member logged in. */
    private View mine(String mobile) throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        // Clicks the third tab's button instead of calling setCurrentTab, so the mine tab is
        // switched to as a tap would do it.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        return tabs.getTabHost().getCurrentView();
    }

    /** Taps the view and opens the screen it starts. */
    private static Activity open(View screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return StartApp.launch(StartApp.waitForNext(RuntimeEnvironment.getApplication(), 5000));
    }

    private static Activity open(Activity a, int id) throws Exception {
        return open(a.getWindow().getDecorView(), id);
    }

    private static String shown(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    private static void await(Activity a, String text) {
        TestServer.await(() -> shown(a).contains(text));
    }


    private static void withdraw(Activity discountNow) {
        // The password view wraps an EditText, which is found inside it and filled with "123456"
        // before confirming.
        StartApp.find(discountNow.findViewById(R.id.login_psd_pev), EditText.class).setText("123456");
        discountNow.findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void withdrawingTheCommissionLowersWhatIsAvailableAndListsTheWithdrawal() throws Exception {
        TestServer.loggedIn(app, AGENT);
        // The level page (MyLvActivity, which nothing starts yet) opens the commissions with this Intent.
        Activity benefits = StartApp.launch(new Intent(app, BenefitHistoryActivity.class));
        // The seeded agent starts with 200.00 available.
        await(benefits, "可提总额：￥200.00");
        assertTrue(shown(benefits).contains("业绩：￥200.00"));
        assertTrue(shown(benefits).contains("陈静"));
        benefits.findViewById(R.id.go_discount_bt).performClick();
        // The Intent is kept so a second withdrawal screen can be opened from it later.
        Intent toDiscountNow = StartApp.waitForNext(app, 5000);
        Activity discountNow = StartApp.launch(toDiscountNow);
        assertTrue(shown(discountNow).contains("中国银行"));
        withdraw(discountNow);
        TestServer.await(() -> "申请提现成功".equals(StartApp.toast()));
        // A successful withdrawal finishes its screen.
        assertTrue(discountNow.isFinishing());

        benefits = StartApp.launch(new Intent(app, BenefitHistoryActivity.class));
        // All 200.00 was withdrawn, so nothing is left, and the history lists the withdrawal with
        // its review status.
        await(benefits, "可提总额：￥0");
        Activity history = open(benefits, R.id.discount_history_bt);
        await(history, "200.00");
        assertTrue(shown(history).contains("审核中"));

        // A withdrawal screen opened before: nothing is left to withdraw.
        withdraw(StartApp.launch(toDiscountNow));
        // The reused screen asks to withdraw again, and the server refuses an amount above the
        // available total.
        TestServer.await(() -> "提现金额超过可提总额".equals(StartApp.toast()));
    }

    @Test
    public void anAgentsMemberCountsAndListsByPeriodMatchTheSeededMembers() throws Exception {
        Activity info = open(mine(AGENT), R.id.btn_mine_jbsc);
        info = open(info, R.id.tv_agentinfo);
        await(info, "李强");
        Activity counts = open(info, R.id.rlt_agent_community_members);
        await(counts, "本月新增VIP会员");
        // The count views and rows for periods 0, 1 and 2, in the same order seededVipMembers
        // uses.
        int[] nums = {R.id.tv_agent_detail_info_item1tv_num, R.id.tv_agent_detail_info_item2tv_num, R.id.tv_agent_detail_info_item3tv_num};
        int[] rows = {R.id.rlt_agent_detail_gen_item1, R.id.rlt_agent_detail_gen_item2, R.id.rlt_agent_detail_gen_item3};
        for (int period = 0; period < 3; period++) {
            List<String> seeded = seededVipMembers(period);
            assertEquals(String.valueOf(seeded.size()), StartApp.text(counts.findViewById(nums[period])).trim());
            Activity list = open(counts, rows[period]);
            // Every seeded name for the period must appear, and each other seeded VIP member must
            // be absent from that list.
            TestServer.await(() -> seeded.stream().allMatch(shown(list)::contains));
            for (String name : seededVipMembers(-1)) {
                assertEquals(name, seeded.contains(name), shown(list).contains(name));
            }
        }
    }

    /** The seeded agent's VIP members registered yesterday, this week, this month (period 0, 1, 2), or all of them. */
    private static List<String> seededVipMembers(int period) throws Exception {
        JSONArray members = new JSONArray(new String(AgentTest.class.getResourceAsStream("/data/agents.json").readAllBytes(), "UTF-8"))
                .getJSONObject(0).getJSONArray("members");
        LocalDate today = LocalDate.now();
        // Days allowed for the week and the month: days since Monday (getValue is 1 on Monday) and
        // days since the 1st. On a Wednesday the 10th this gives {1, 2, 9}; index 0 goes unused
        // because period 0 needs days == 1 exactly.
        int[] within = {1, today.getDayOfWeek().getValue() - 1, today.getDayOfMonth() - 1};
        List<String> out = new ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            int days = m.getInt("days");
            // Only stype "1" members count, and a negative period keeps all of them. On that
            // Wednesday, a member with days 2 counts for the week and the month but not for
            // yesterday.
            if ("1".equals(m.getString("stype")) && (period < 0 || (period == 0 ? days == 1 : days <= within[period]))) {
                out.add(m.getString("MEMBER_NAME"));
            }
        }
        return out;
    }

    @Test
    public void theAgentSeesItsFiguresAndYesterdaysGoldIncome() throws Exception {
        Activity agent = open(open(mine(AGENT), R.id.mine_index_head), R.id.rly_personalinfo_agent);
        await(agent, "上海市上海市徐汇区");
        // The seeded agent's figures: 8 members and 20 of income.
        assertEquals("8", StartApp.text(agent.findViewById(R.id.tv_agent_num_sheyuan)).trim());
        assertEquals("20", StartApp.text(agent.findViewById(R.id.tv_agent_jb_shouyi)).trim());
        Activity gold = open(agent, R.id.rl_agent_jb_shouyi);
        await(gold, "市场交易分红");
        // The income row's label is followed by a newline and yesterday's date in ISO form, as
        // LocalDate prints it.
        assertTrue(shown(gold).contains("商户消费返利\n" + LocalDate.now().minusDays(1)));
    }

    @Test
    public void aMemberWhoIsNoAgentDoesNotReachTheAgentsPages() throws Exception {
        View mine = mine(TestServer.newMember());
        Activity purse = open(mine, R.id.btn_mine_jbsc);
        // This member's purse hides the agent entry, and the agent page opened from the profile is
        // refused with a toast.
        assertEquals(View.GONE, purse.findViewById(R.id.tv_agentinfo).getVisibility());
        open(open(mine, R.id.mine_index_head), R.id.rly_personalinfo_agent);
        TestServer.await(() -> "您还不是代理商".equals(StartApp.toast()));
    }
}
