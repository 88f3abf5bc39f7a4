/*
 * Drives the slot screen end to end under Robolectric. Each test opens Game through the package's
 * launch intent, clicks its views and advances the main looper by hand. Cash lives in the
 * PREFS_SLOT preferences under monny, so tests seed it before start and read it back to check what
 * was saved. Pay checks rebuild Calcul from the symbol drawables shown on screen. Ad checks rely
 * on the ad classes calling back at once.
 */
package slot.ugga.gonzoquest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The slot screen's jobs, through Game as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the lifecycle itself, as when it leaves the screen mid-spin.
     */
    ActivityController<Game> screen;
    Game game;

    @Before
    public void pauseFrames() {
        // The reels restart an animation every tick: frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
    }

    void start(int cash) {
        // commit, not apply, so the value is written before Game's onCreate reads it.
        context.getSharedPreferences("PREFS_SLOT", Context.MODE_PRIVATE).edit().putInt("monny", cash).commit();
        // start() alone keeps whatever is stored, which lets a second start within a test check
        // restored cash.
        start();
    }

    void start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Every test reaches Game this way, so this fails first if the launcher entry points
        // elsewhere.
        assertEquals(Game.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(Game.class, intent).setup();
        game = screen.get();
        // Runs what setup queued on the main looper before the test acts.
        idle(50);
    }

    void idle(int ms) {
        // Moves the paused clock forward by ms, running every message and frame due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        click(game.findViewById(id));
    }

    /** A click, then a few frames: a shown dialog holds other messages until its first layout. */
    void click(View view) {
        view.performClick();
        idle(50);
    }

    /** Play, a few reel ticks, Play again. */
    void spin() {
        click(R.id.butonplay);
        idle(350);
        click(R.id.butonplay);
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    String drawableShown(View view) {
        // Gives the resource entry name the image's drawable was made from, e.g. jeton3 or stop.
        return context.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
    }

    int symbolShown(int cell) {
        String name = drawableShown(game.jeton[cell]);
        assertTrue(name, name.matches("jeton[1-6]"));
        // The digit after the five letters of jeton: jeton4 gives 4.
        return name.charAt(5) - '0';
    }

    int cash() {
        // -1 when nothing has been saved yet.
        return context.getSharedPreferences("PREFS_SLOT", Context.MODE_PRIVATE).getInt("monny", -1);
    }

    @Test
    public void launcherOpensSlotScreen() {
        start();
        // Default cash and bet come from string resources, and lines start at 3.
        assertEquals("CASH:\n" + context.getString(R.string.defautcach), text(R.id.yourcach));
        assertEquals("BET:\n" + context.getString(R.string.parisdefaut), text(R.id.betbet));
        assertEquals("LINES:\n3", text(R.id.lines));
    }

    @Test
    public void playSpinsTheReels() {
        start();
        click(R.id.butonplay);
        idle(350);
        for (int cell = 1; cell <= 15; cell++) {
            symbolShown(cell);
        }
        // Cash text is blanked while the reels turn, and Play becomes a stop button.
        assertEquals("", text(R.id.yourcach));
        assertEquals("stop", drawableShown(game.findViewById(R.id.butonplay)));
    }

    @Test
    public void leavingTheScreenMidSpinStopsTheReels() {
        start();
        click(R.id.butonplay);
        screen.pause().stop().destroy();
        // Symbols on screen when the activity went away; the reels must not change them
        // afterwards.
        int[] shown = game.chx.clone();
        idle(350);
        assertArrayEquals(shown, game.chx);
    }

    @Test
    public void stopPaysWhatCalculGivesForTheShownSymbolsAndSavesIt() {
        start(100000);
        int bet = Integer.parseInt(context.getString(R.string.parisdefaut));
        // Three default lines plus seven clicks give all 10 lines, so a loss costs 10 * bet.
        for (int i = 0; i < 7; i++) {
            click(R.id.pline);
        }
        boolean won = false;
        // Spins until some line pays, for at most 200 rounds; a large balance keeps lost rounds
        // from running out of cash.
        for (int round = 0; round < 200 && !won; round++) {
            int before = cash();
            spin();
            // Indexed by cell 1 to 15, so slot 0 stays unused.
            boolean[] lit = new boolean[16];
            int win = 0;
            for (int line = 1; line <= 10; line++) {
                // cells[1] to cells[5] are the grid cells this payline crosses on reels 1 to 5.
                int[] cells = game.arraydeline[line];
                Calcul calcul = new Calcul(context, symbolShown(cells[1]), symbolShown(cells[2]),
                        symbolShown(cells[3]), symbolShown(cells[4]), symbolShown(cells[5]));
                win += calcul.multiplicateur * bet;
                // Marks the run Calcul found, from reel coloris over longeur reels. A line with no
                // run has longeur 0 and marks nothing.
                for (int reel = calcul.coloris; reel < calcul.coloris + calcul.longeur; reel++) {
                    lit[cells[reel]] = true;
                }
            }
            won = win > 0;
            // A win adds the whole sum and takes no stake. A loss takes 10 * bet, so bet 1 costs
            // 10.
            int after = won ? before + win : before - 10 * bet;
            assertEquals(won ? "WIN:\n" + win : "LOST:\n" + 10 * bet, text(R.id.lastbet));
            assertEquals("CASH:\n" + after, text(R.id.yourcach));
            assertEquals(after, cash());
            for (int cell = 1; cell <= 15; cell++) {
                // Only cells inside a paying run may shimmer, and every one of them must.
                assertEquals(lit[cell], game.brillo[cell].isAnimationStarted());
            }
        }
        assertTrue(won);
        // The next spin clears the winning cells' shimmer.
        click(R.id.butonplay);
        for (int cell = 1; cell <= 15; cell++) {
            assertFalse(game.brillo[cell].isAnimationStarted());
        }
        // Cash is restored when the game starts again.
        int saved = cash();
        start();
        assertEquals("CASH:\n" + saved, text(R.id.yourcach));
    }

    @Test
    public void betNeverGoesBelowOne() {
        start();
        // The default bet is 1, so plus shows 2. Two minus clicks then give 1 and stay at 1.
        click(R.id.plus);
        assertEquals("BET:\n2", text(R.id.betbet));
        click(R.id.moin);
        click(R.id.moin);
        assertEquals("BET:\n1", text(R.id.betbet));
    }

    @Test
    public void linesWrapWithinOneToTen() {
        start();
        // From 3 lines, two minus clicks give 1. A third wraps to 10, and plus past 10 wraps back
        // to 1.
        click(R.id.mline);
        click(R.id.mline);
        assertEquals("LINES:\n1", text(R.id.lines));
        click(R.id.mline);
        assertEquals("LINES:\n10", text(R.id.lines));
        click(R.id.pline);
        assertEquals("LINES:\n1", text(R.id.lines));
    }

    AlertDialog dialog() {
        // The newest dialog built. dialog() fails unless it is the coins offer and is still
        // showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You don't have enough coins ?", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void notEnoughCashOffersAVideoThatAddsTheReward() {
        // 2 coins are fewer than the cost of 3 lines at bet 1, so Play opens the offer instead of
        // spinning.
        start(2);
        click(R.id.butonplay);
        AlertDialog offer = dialog();
        // Declining closes the dialog and leaves cash and spin state untouched.
        click(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(offer.isShowing());
        assertEquals("CASH:\n2", text(R.id.yourcach));
        assertFalse(game.ifspinning);
        click(R.id.butonplay);
        // Accepting shows the rewarded video, and its 10 coins are added and saved: 2 + 10 = 12.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("CASH:\n12", text(R.id.yourcach));
        assertEquals(12, cash());
        // A video closed before its end pays nothing, and the next offer shows a new one.
        game.mRewardedAd.closedBeforeReward = true;
        click(R.id.morecoin);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(12, cash());
        // 22 shows that a new ad was loaded, since the ad already shown would do nothing.
        click(R.id.morecoin);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(22, cash());
    }

    @Test
    public void moreCoinsOpensTheSameDialog() {
        start();
        click(R.id.morecoin);
        dialog();
    }

    @Test
    public void interstitialShowsEveryClicSpins() {
        start();
        // clic is the number of spins for each interstitial. Shows are counted by their log lines
        // under the InterstitialAd tag.
        int clic = Integer.parseInt(context.getString(R.string.clic));
        for (int i = 1; i < clic; i++) {
            spin();
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        spin();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void payTableShowsTheMultipliersOfTheResources() {
        start();
        click(R.id.paytable);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Tableau1.class.getName(), intent.getComponent().getClassName());
        Tableau1 table = Robolectric.buildActivity(Tableau1.class, intent).setup().get();
        // The content frame's first child is the table root, and row n holds symbol n.
        ViewGroup rows = (ViewGroup) ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
        for (int symbol = 1; symbol <= 6; symbol++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(symbol);
            assertEquals("jeton" + symbol, drawableShown(row.getChildAt(0)));
            for (int length = 3; length <= 5; length++) {
                int id = context.getResources().getIdentifier("v" + length + "of" + symbol, "string", context.getPackageName());
                // Column 0 is the symbol image, and columns 1 to 3 show lengths 3 to 5, so length
                // - 2 picks the column.
                assertEquals(context.getString(id), ((TextView) row.getChildAt(length - 2)).getText().toString());
            }
        }
    }
}
