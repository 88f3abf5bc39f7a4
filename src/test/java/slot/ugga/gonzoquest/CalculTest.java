/*
 * Checks Calcul against fixed five-symbol paylines, one for each kind of run. Each Calcul is built
 * straight from the symbols, and its public fields are compared with expected values. The expected
 * multiplier is the integer held in a named string resource.
 */
package slot.ugga.gonzoquest;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calcul's branches: which run of a payline pays, where it starts, and the multiplier it reads. */
@RunWith(RobolectricTestRunner.class)
public class CalculTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * s holds the symbols of reels 1 to 5, left to right. coloris is the 1-based reel where the
     * paying run starts, longeur is its length and choix is its symbol.
     */
    void check(int[] s, String chemin, int choix, int coloris, int longeur, int multiplier) {
        Calcul calcul = new Calcul(context, s[0], s[1], s[2], s[3], s[4]);
        assertEquals(chemin, calcul.chemin);
        assertEquals(choix, calcul.choix);
        assertEquals(coloris, calcul.coloris);
        assertEquals(longeur, calcul.longeur);
        assertEquals(Integer.parseInt(context.getString(multiplier)), calcul.multiplicateur);
    }

    @Test
    public void scoresEachKindOfRun() {
        check(new int[] {2, 2, 2, 2, 2}, "v5of", 2, 1, 5, R.string.v5of2);
        check(new int[] {6, 6, 6, 6, 1}, "v4of", 6, 1, 4, R.string.v4of6);
        // {1,4,4,4,4}: reel 1 breaks the run, so four 4s pay from reel 2.
        check(new int[] {1, 4, 4, 4, 4}, "v4of", 4, 2, 4, R.string.v4of4);
        check(new int[] {3, 3, 3, 5, 5}, "v3of", 3, 1, 3, R.string.v3of3);
        check(new int[] {1, 5, 5, 5, 2}, "v3of", 5, 2, 3, R.string.v3of5);
        // {2,1,6,6,6}: only reels 3 to 5 match, so the run starts at reel 3.
        check(new int[] {2, 1, 6, 6, 6}, "v3of", 6, 3, 3, R.string.v3of6);
        // No three alike in a row: every field is zero and chemin is v0of.
        check(new int[] {1, 2, 1, 2, 1}, "v0of", 0, 0, 0, R.string.v0of0);
    }
}
