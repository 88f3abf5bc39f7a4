/*
 * Shows the pay table by inflating activity_tableau1 in onCreate; it keeps no state, reads nothing
 * from the starting intent and returns no result.
 */
package slot.ugga.gonzoquest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pay table screen: its layout shows, for each symbol, the multipliers v3of, v4of and v5of that
 * Calcul reads. Back returns to the game.
 */
public class Tableau1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tableau1);
    }
}
