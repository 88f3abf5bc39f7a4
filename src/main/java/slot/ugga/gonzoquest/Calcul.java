/*
 * Scores one payline of five symbols by finding a run of three or more equal symbols at its left
 * end, right end or middle, then reads that run's multiplier from a string resource. Game reads
 * the run's symbol, 1-based start position, length and multiplier from the fields after
 * construction.
 */
package slot.ugga.gonzoquest;

import android.content.Context;
import android.content.res.Resources;

public class Calcul {
    String chemin = "v0of";
    int choix = 0;
    int coloris = 0;
    int longeur = 0;
    int multiplicateur;

    public Calcul(Context context, int symbol1, int symbol2, int symbol3, int symbol4, int symbol5) {
        // Left runs are tested first: 1,1,1,1,2 gives v4of1, start 1, length 4.
        if (symbol1 == symbol2 && symbol1 == symbol3) {
            if (symbol3 == symbol4) {
                if (symbol4 == symbol5) {
                    this.chemin = "v5of";
                    this.choix = symbol1;
                    this.coloris = 1;
                    this.longeur = 5;
                } else {
                    this.chemin = "v4of";
                    this.choix = symbol1;
                    this.coloris = 1;
                    this.longeur = 4;
                }
            } else {
                this.chemin = "v3of";
                this.choix = symbol1;
                this.coloris = 1;
                this.longeur = 3;
            }
        } else if (symbol5 == symbol4 && symbol5 == symbol3) {
            if (symbol2 == symbol5) {
                this.chemin = "v4of";
                this.choix = symbol5;
                this.coloris = 2;
                this.longeur = 4;
            } else {
                this.chemin = "v3of";
                this.choix = symbol5;
                this.coloris = 3;
                this.longeur = 3;
            }
        } else if (symbol2 == symbol3 && symbol2 == symbol4) {
            this.chemin = "v3of";
            this.choix = symbol2;
            this.coloris = 2;
            this.longeur = 3;
        } else {
            this.chemin = "v0of";
            this.choix = 0;
            this.coloris = 0;
            this.longeur = 0;
        }
        Resources resources = context.getResources();
        // No run builds v0of0, so that resource must exist; a missing name gives identifier 0 and
        // getString throws.
        int identifier = resources.getIdentifier(this.chemin + this.choix, "string", context.getPackageName());
        this.multiplicateur = Integer.parseInt(resources.getString(identifier));
    }
}
