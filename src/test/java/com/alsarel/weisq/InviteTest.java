/*
 * Tests a logged-in member's invitation features: the QR code on the invitation screen, SMS
 * invitations sent to contacts picked from a faked address book, the invited history, setting a
 * referrer by invitation code, the push alias and the WeChat share. The helpers build state in
 * order. contacts() installs a contact cursor for one query, loggedInMember() creates and logs in
 * a member with a fresh code, and invitation() opens the screen from the Mine tab. sms() combines
 * them and leaves the invitation screen in inv. Address book results reach the SMS screen by hand
 * through receiveResult.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.AccountRecomcodeActivity;
import com.alsarel.weisq.activity.RecommendMemberSetActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Invitations: the QR code, SMS invitations from the address book and their history, the referrer, push alias and WeChat link. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    private final StubServer server = TestServer.get();
    private Application app;
    /**
     * Set by loggedInMember; invitation() reads its Mine tab.
     */
    private TabActivity tabs;
    /**
     * Set by sms(); the history test opens the invited list from it.
     */
    private Activity inv;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A new member with its own 8-character invitation code, logged in through the app's start; returns the code. */
    private String loggedInMember() throws Exception {
        // Computed before the member is created, so it reflects the member count at that moment.
        String code = code();
        tabs = TestServer.loggedIn(app, TestServer.newMember("RECCODE", code));
        return code;
    }

    /** An invitation code of 8 characters for the next new member, unique as its id is. */
    private String code() {
        // WQ plus the member count padded to six digits: with 12 members this gives WQ000012.
        // Above 999999 members the code grows past 8 characters.
        return String.format("WQ%06d", server.state.members.size());
    }

    /** The Mine tab's 邀约 button opens the invitation screen. */
    private Activity invitation() throws Exception {
        // Mine is tab 2. Its button starts the invitation screen, which is launched once its
        // intent appears within 2000 ms.
        tabs.getTabHost().setCurrentTab(2);
        tabs.getTabHost().getCurrentView().findViewById(R.id.btn_mine_yy).performClick();
        return StartApp.launch(StartApp.waitForNext(app, 2000));
    }


    @Test
    public void theInvitationScreensQrCodeCarriesTheMembersCode() throws Exception {
        String code = loggedInMember();
        Activity inv = invitation();
        assertTrue(StartApp.text(inv.getWindow().getDecorView()).contains("我的邀约码:" + code));
        Bitmap qr = ((BitmapDrawable) ((ImageView) inv.findViewById(R.id.iv_invitation_tjm)).getDrawable()).getBitmap();
        // Copies the QR bitmap's ARGB pixels row by row into one array, the layout that
        // RGBLuminanceSource reads.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing's QRCodeReader decodes the image, and its content must be weisq: followed by the
        // member's code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("weisq:" + code, text);
    }

    /** A new member's SMS invitation screen (邀约 → 短信邀约), once its message is in; the invitation screen is left in inv. */
    private Activity sms() throws Exception {
        // The cursor must be in place before the address book queries it, so contacts() runs
        // first.
        contacts();
        // The host has no SMS service to name the default subscription, which divideMessage asks for: subscription 1.
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
        loggedInMember();
        inv = invitation();
        inv.findViewById(R.id.btn_invitation_msg).performClick();
        Activity sms = StartApp.launch(StartApp.waitForNext(app, 2000));
        // The message box counts as ready once its text contains the link part asserted here.
        TestServer.await(() -> ((EditText) sms.findViewById(R.id.edt_commend_sms_phones)).getText().toString().contains("安卓http"));
        return sms;
    }

    /** Opens the address book from the SMS screen, picks these rows and comes back. */
    private void pick(Activity sms, int... rows) throws Exception {
        sms.findViewById(R.id.tv_commend_sms_phones).performClick();
        // The SMS screen starts the address book for a result, and that intent is launched by
        // hand.
        Intent toBook = shadowOf(sms).getNextStartedActivityForResult().intent;
        Activity book = StartApp.launch(toBook);
        ListView list = book.findViewById(R.id.plv_address_book);
        for (int row : rows) {
            list.performItemClick(null, row, 0);
        }
        // The title's left button closes the book with its result, and this must finish the book.
        book.findViewById(R.id.llt_title_left).performClick();
        assertTrue(book.isFinishing());
        // Hands the book's result intent to the SMS screen as RESULT_OK.
        shadowOf(sms).receiveResult(toBook, Activity.RESULT_OK, shadowOf(book).getResultIntent());
    }

    @Test
    public void twoContactsPickedFromTheAddressBookGetAnSmsAndAreListed() throws Exception {
        Activity sms = sms();
        EditText content = sms.findViewById(R.id.edt_commend_sms_phones);
        pick(sms, 1, 2);
        assertTrue(StartApp.text(sms.getWindow().getDecorView()).contains("白二"));

        ShadowContentResolver store = shadowOf(app.getContentResolver());
        // Cleared so that only the inserts made by this send are counted.
        store.getInsertStatements().clear();
        sms.findViewById(R.id.btn_commend_sms_commend).performClick();
        TestServer.await(() -> !store.getInsertStatements().isEmpty());
        String message = content.getText().toString(), to = "";
        for (ShadowContentResolver.InsertStatement sent : store.getInsertStatements()) {
            to += sent.getContentValues().getAsString("address") + ":" + sent.getContentValues().getAsString("body") + "\n";
        }
        // One insert per message part per recipient: a message divided into 3 parts and sent to 2
        // contacts gives 6.
        assertEquals(SmsManager.getDefault().divideMessage(message).size() * 2, store.getInsertStatements().size());
        // The contact whose number is stored with spaces is sent to without them, and before the
        // second contact.
        assertTrue(to, to.startsWith("13911110001:" + message.substring(0, 20)) && to.contains("13911110002:" + message.substring(0, 20)));
        assertEquals("13911110002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Non-breaking spaces become ordinary spaces before the two-space status lines are
        // matched.
        String status = StartApp.text(sms.getWindow().getDecorView()).replace('\u00a0', ' ');
        assertTrue(status, status.contains("安一  发送成功\n白二  发送成功"));

        // The invitation screen's right title button opens the invited history, which must list
        // both names and numbers and 已邀请.
        inv.findViewById(R.id.llt_title_right_three).performClick();
        Activity history = StartApp.launch(shadowOf(app).getNextStartedActivity());
        TestServer.await(() -> StartApp.text(history.getWindow().getDecorView()).contains("13911110002"));
        String shown = StartApp.text(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("安一") && shown.contains("白二") && shown.contains("13911110001") && shown.contains("已邀请"));
    }

    @Test
    public void theContactPickedAfterARefusedTypedNumberGetsTheSms() throws Exception {
        Activity sms = sms();
        // With typed input, a 7-digit number is refused with a toast; switching back lets a picked
        // contact be sent to instead.
        sms.findViewById(R.id.btn_commend_sms_change).performClick();
        ((EditText) sms.findViewById(R.id.edt_commend_input_phone)).setText("1391111");
        sms.findViewById(R.id.btn_commend_sms_commend).performClick();
        assertEquals("请输入11位手机号码", StartApp.toast());
        sms.findViewById(R.id.btn_commend_sms_change).performClick();
        pick(sms, 2);
        sms.findViewById(R.id.btn_commend_sms_commend).performClick();
        TestServer.await(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals("13911110002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(StartApp.text(sms.getWindow().getDecorView()).replace('\u00a0', ' ').contains("白二  发送成功"));
    }

    @Test
    public void theAddressBookRefusesMoreThanFiveContacts() throws Exception {
        contacts();
        loggedInMember();
        Activity book = StartApp.launch(new Intent(app, com.alsarel.weisq.activity.AddressBookActivity.class));
        ListView list = book.findViewById(R.id.plv_address_book);
        // Six rows are clicked, but the result holds only five selected contacts.
        for (int row = 1; row <= 6; row++) {
            list.performItemClick(null, row, 0);
        }
        book.findViewById(R.id.llt_title_left).performClick();
        Intent back = shadowOf(book).getResultIntent();
        List<com.alsarel.weisq.activity.AddressBookActivity.Contact> picked = back.getParcelableArrayListExtra("key_contact");
        assertEquals(5, picked.stream().filter(c -> c.isSelected()).count());

        // Marks the sixth contact as selected and hands the list back, with the cursor set again
        // for the new query; closing then keeps the book open with the five-contact toast.
        picked.get(5).setSelected(true);
        contacts();
        Activity again = StartApp.launch(new Intent(app, com.alsarel.weisq.activity.AddressBookActivity.class)
                .putParcelableArrayListExtra("key_contact", new java.util.ArrayList<>(picked)));
        again.findViewById(R.id.llt_title_left).performClick();
        assertFalse(again.isFinishing());
        assertEquals("一次最多选择5个好友哦", StartApp.toast());
    }

    @Test
    public void aReferrerIsSetByCodeOnlyOnce() throws Exception {
        // The referrer's code is taken before the referrer is created, so code() and the member it
        // names match.
        String referrerCode = code();
        String referrer = TestServer.newMember("RECCODE", referrerCode, "NICK_NAME", "老李");
        loggedInMember();
        Activity set = setReferrer(referrerCode);
        // A successful set finishes the screen, shows a toast, and opens a screen showing the
        // referrer's nick name and mobile.
        TestServer.await(() -> set.isFinishing());
        assertEquals("设置推荐人成功", StartApp.toast());
        Activity shown = StartApp.launch(shadowOf(app).getNextStartedActivity());
        String text = StartApp.text(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("老李") && text.contains(referrer));
        // The app's member now carries the referrer's MEMBER_ID.
        assertEquals(server.state.members.get(referrer).info.optString("MEMBER_ID"), WeisqApplication.getMember(app).getRECOMMEND_MEMBER_ID());

        // A second set is refused whatever number is typed.
        setReferrer("13800000000");
        TestServer.await(() -> StartApp.toast().equals("您已设置过推荐人，不能再次设置"));
    }

    /** The Intent PersonalInfo sends when no referrer is set: type the number, 提交, confirm. */
    private Activity setReferrer(String num) throws Exception {
        Activity set = StartApp.launch(new Intent(app, RecommendMemberSetActivity.class));
        ((EditText) set.findViewById(R.id.edt_recommend_set)).setText(num);
        set.findViewById(R.id.llt_title_right_three).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return set;
    }

    @Test
    public void afterALoginThePushAliasIsSetAndTheWeChatLinkIsShared() throws Exception {
        loggedInMember();
        String id = WeisqApplication.getMember(app).getMEMBER_ID();
        // After login the push alias becomes wsq followed by the member id.
        TestServer.await(() -> ("wsq" + id).equals(WeisqApplication.currenttAlias));
        Activity code = StartApp.launch(new Intent(app, AccountRecomcodeActivity.class));
        code.findViewById(R.id.btn_recomcode_wechat).performClick();
        // The WeChat share button reports that WeChat is not installed on the test host.
        TestServer.await(() -> StartApp.toast().equals("您还没有安装微信"));
    }

    /** The phone's contacts, for one query: six mobiles and a landline, which the address book leaves out. */
    private void contacts() {
        RoboCursor c = new RoboCursor();
        // The columns that the Phone query reads; every row has photo_id 0.
        c.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, "photo_id", Phone.CONTACT_ID));
        // The second row's number is stored with spaces, and the SMS test expects it to be sent to
        // without them.
        c.setResults(new Object[][] {{"白二", "13911110002", 0, 2}, {"安一", "139 1111 0001", 0, 1}, {"陈三", "13911110003", 0, 3},
                {"丁四", "13911110004", 0, 4}, {"方五", "13911110005", 0, 5}, {"高六", "13911110006", 0, 6}, {"吴十", "021-5555", 0, 7}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, c);
    }
}
