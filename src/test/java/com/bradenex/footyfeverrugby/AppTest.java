/*
 * Robolectric tests that drive the app's activities end to end against a local AccountServer on
 * port 8765. The helpers type into fields, click views and then poll with await until a toast or a
 * started activity appears, because the app's requests run on background AsyncTasks whose results
 * post back to the main looper. What the app saved is checked through a ChooseLanguage on the
 * application context. Tests that need an existing user sign one up first, each with its own name,
 * because the server keeps its users in memory for the whole class.
 */
package com.bradenex.footyfeverrugby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.bradenex.footyfeverrugby.authentication.GoogleLogin;
import com.bradenex.footyfeverrugby.util.*;

import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static AccountServer server;
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Reads the same stored preferences the activities write, so the assertions see what the app
	 * saved.
	 */
	ChooseLanguage saved = new ChooseLanguage(context);

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class, so a user signed up in one test stays taken in all later
		// tests.
		server = new AccountServer(8765); // footyfever.server in the pom
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	// Runs the main thread until the condition holds, as the server answers
	static void await(BooleanSupplier condition) throws Exception {
		// Each round sleeps 20 ms for the background request and then idles the main looper so
		// onPostExecute can run; after 250 rounds, about five seconds, the assertion fails the
		// test.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue(i < 250);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void awaitToast(String text) throws Exception {
		// Only the latest toast is compared, so the wait ends as soon as the newest toast has this
		// text.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent awaitStarted(Activity activity, Class<?> type) throws Exception {
		// A one-element array lets the lambda keep the intent it found, since a lambda can't
		// assign a local variable; getNextStartedActivity takes intents off in order, so each
		// round looks at the next one.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist before any
		// click.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void fillIn(Activity activity, String name, String email, String password) {
		type(activity, R.id.editTxtUserName, name);
		type(activity, R.id.editTxtEmail, email);
		type(activity, R.id.editTxtPassword, password);
		// The confirm field gets the same password so the sign-up validation's match check passes.
		type(activity, R.id.editTxtConfirm, password);
	}

	void signUp(String name, String email) throws Exception {
		// Every user made here has the password secret, which the login and update tests rely on.
		SignUpActivity signUp = start(SignUpActivity.class, null);
		fillIn(signUp, name, email, "secret");
		click(signUp, R.id.btnSignUp);
		awaitStarted(signUp, ScoreBoardActivity.class);
	}

	@Test
	public void chooseLanguageFromLauncherOpensLogin() throws Exception {
		// Starts whatever activity the launcher intent names, so the test follows the manifest
		// instead of naming the class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = start(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch);
		click(activity, R.id.btnchooseLanguage);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseLanguageListView);
		assertEquals(2, list.getAdapter().getCount());
		View french = list.getAdapter().getView(1, null, list);
		assertEquals("FRENCH", ((TextView) french.findViewById(R.id.languageText)).getText());
		assertEquals(R.drawable.icon_france, shadowOf(((ImageView) french
				.findViewById(R.id.languageImage)).getDrawable()).getCreatedFromResId());
		// Picking French at position 1 must both save the language and lead on to LoginActivity.
		list.performItemClick(french, 1, 1);
		assertEquals("FRENCH", saved.getChooseLanguage());
		awaitStarted(activity, LoginActivity.class);
	}

	@Test
	public void scoreBoardShowsAndSwitchesLanguage() throws Exception {
		// Saving French before the board is created shows that it loads the French page on start.
		saved.addChooseLanguage("FRENCH");
		ScoreBoardActivity board = start(ScoreBoardActivity.class, null);
		assertEquals(ServerDAO.FRENCH, shadowOf(board.scoreBoardWebView).getLastLoadedUrl());
		click(board, R.id.promenuImageView);
		assertTrue(board.slidingDrawer.isOpened());
		click(board, R.id.englishLanguageLayout);
		assertEquals("ENGLISH", saved.getChooseLanguage());
		assertEquals(context.getColor(R.color.languageSelectedBG), ((ColorDrawable) board
				.findViewById(R.id.englishLanguageLayout).getBackground()).getColor());
		assertEquals(ServerDAO.ENGLISH, shadowOf(board.scoreBoardWebView).getLastLoadedUrl());
		click(board, R.id.promenuImageView);
		// Action 0 is ACTION_DOWN, here at (1, 1); a touch on the web view must close the drawer
		// that the click just opened.
		board.scoreBoardWebView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
		assertFalse(board.slidingDrawer.isOpened());
	}

	@Test
	public void validationsTellWhatIsWrong() {
		assertEquals("true", Validations.validateSignUP("ann", "ann@x.org", "pw", "pw"));
		assertEquals("Please fill in all the fields", Validations.validateSignUP("", "ann@x.org", "pw", "pw"));
		assertEquals("Please enter a valid e-mail", Validations.validateSignUP("ann", "ann.x.org", "pw", "pw"));
		assertEquals("The passwords do not match", Validations.validateSignUP("ann", "ann@x.org", "pw", "px"));
	}

	@Test
	public void signUpChecksFieldsThenRefusesTakenName() throws Exception {
		SignUpActivity signUp = start(SignUpActivity.class, null);
		click(signUp, R.id.btnSignUp);
		// An empty form is refused before any request, and its toast appears at once, so no await
		// is needed.
		assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
		signUp("bob", "bob@x.org");
		assertEquals("Custom", saved.getSource());
		// Clearing the saved user lets the check below show that a refused sign-up saves nothing.
		saved.logoutSharedPreference();
		fillIn(signUp, "bob", "other@x.org", "pw");
		click(signUp, R.id.btnSignUp);
		awaitToast("This user name is taken or empty");
		assertEquals("", saved.getUsername());
	}

	@Test
	public void loginAndForgotPasswordAskTheServer() throws Exception {
		signUp("carl", "carl@x.org");
		saved.logoutSharedPreference();
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.editTxtUserName, "carl");
		type(login, R.id.editTxtPassword, "wrong");
		click(login, R.id.btnLogin);
		awaitToast("Wrong user name or password");
		// Forgot-password uses the name still in the field, carl, and the server's message names
		// the stored email.
		click(login, R.id.btnForgotPassword);
		awaitToast("A password reset goes to carl@x.org");
		type(login, R.id.editTxtPassword, "secret");
		click(login, R.id.btnLogin);
		awaitStarted(login, ScoreBoardActivity.class);
		assertEquals("carl@x.org", saved.getEmail());
		// An unknown name gets a failure answer, whose message is toasted.
		type(login, R.id.editTxtUserName, "nobody");
		click(login, R.id.btnForgotPassword);
		awaitToast("Unknown user");
	}

	@Test
	public void signedInUserSwitchesLanguageUpdatesProfileAndLogsOut() throws Exception {
		signUp("dora", "dora@x.org");
		ScoreBoardActivity board = start(ScoreBoardActivity.class, null);
		// For a signed-in user a language switch sends a profile update, hence the server's toast.
		click(board, R.id.frenchLanguageLayout);
		awaitToast("Profile updated");
		click(board, R.id.updateProfileTxt);
		// The intent the board started is used to build UpdateActivity, since Robolectric only
		// records started activities and doesn't launch them.
		UpdateActivity update = start(UpdateActivity.class, awaitStarted(board, UpdateActivity.class));
		assertEquals("secret", ((EditText) update.findViewById(R.id.editTxtConfirm)).getText().toString());
		type(update, R.id.editTxtEmail, "dora@y.org");
		click(update, R.id.btnUpdate);
		await(() -> saved.getEmail().equals("dora@y.org"));
		// Asks the server directly, with the login URL and its name and password, to show that the
		// new email was stored there too.
		assertTrue(new Scanner(new URL(ServerDAO.CUSTOM_LOGIN + "userName=dora&password=secret")
				.openStream()).nextLine().contains("dora@y.org"));
		click(board, R.id.logoutLayout);
		assertEquals("", saved.getUsername());
		awaitStarted(board, LoginActivity.class);
	}

	@Test
	public void skipOpensScoreBoardThatSendsNothing() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.btnSkip);
		// The intent from skip carries the skip extra, so the board shows Home instead of a
		// logout.
		ScoreBoardActivity board = start(ScoreBoardActivity.class, awaitStarted(login, ScoreBoardActivity.class));
		assertEquals("Home", ((TextView) board.findViewById(R.id.logoutTxt)).getText());
		click(board, R.id.frenchLanguageLayout);
		// Gives a request time to answer; with no toast at all, a skipped user's language switch
		// sent nothing.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// Signs in through a stand-in, first with no account on the device, then with one
	void signInAndLogout(int button, String accountType, String source) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, button);
		// The first click fails because the device has no account of this type; after one is
		// added, the second click signs in.
		awaitToast("No " + source + " account on this device");
		AccountManager.get(context).addAccountExplicitly(new Account(source + "@x.org", accountType), null, null);
		click(login, button);
		awaitStarted(login, ScoreBoardActivity.class);
		assertEquals(source, saved.getSource());
		ScoreBoardActivity board = start(ScoreBoardActivity.class, null);
		// A Google or Facebook user gets no update-profile option.
		assertEquals(View.INVISIBLE, board.findViewById(R.id.updateProfileTxt).getVisibility());
		click(board, R.id.logoutLayout);
		assertEquals("", saved.getUsername());
		awaitStarted(board, LoginActivity.class);
	}

	@Test
	public void googleSignInAndLogout() throws Exception {
		signInAndLogout(R.id.btnGoogle, "com.google", "Google");
		// Logging out leaves the shared Google client disconnected.
		assertFalse(GoogleLogin.mGoogleApiClient.isConnected());
	}

	@Test
	public void facebookSignInAndLogout() throws Exception {
		signInAndLogout(R.id.btnFacebook, "com.facebook.auth.login", "Facebook");
	}
}
