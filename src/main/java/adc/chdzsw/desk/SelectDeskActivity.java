/*
 * Shows the shared desk grid under a title picked by the WorkKind extra and returns the tapped
 * desk's index to the caller. A tap sends its position in the DeskNoIndex extra, and the back
 * button and Back key send -1. Both paths use RESULT_CANCELED, so the caller tells a pick from a
 * back-out only by that extra.
 */
package adc.chdzsw.desk;

import adc.chdzsw.cn.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class SelectDeskActivity extends Activity {
    private GridView deskGrid;
    private DeskAdapter deskAdapter;
    private Intent intent;

    private void close() {
        this.finish();
    }

    private void loadWorkKind() {
        intent = this.getIntent();
        // Must run before initViews, which reads workKind for the title; a missing extra defaults
        // to 0.
        workKind = intent.getIntExtra("WorkKind", 0);
    }

    private void initViews() {
        titleView = this.findViewById(R.id.DeskActivityTitle);
        this.deskGrid = this.findViewById(R.id.GridView_Number);
        this.deskAdapter = new DeskAdapter(this);
        this.deskGrid.setAdapter(this.deskAdapter);
        // The empty view appears when AppState.desks has no entries.
        this.deskGrid.setEmptyView(this.findViewById(R.id.GridView_Number_Empty));
        this.deskGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                Intent deskIntent = new Intent();
                // The position indexes AppState.desks directly, since the adapter's items follow
                // that list's order.
                deskIntent.putExtra("DeskNoIndex", position);
                SelectDeskActivity.this.setResult(RESULT_CANCELED, deskIntent);
                SelectDeskActivity.this.close();
            }
        });
        // WorkKind 0, 1 and 2 choose the three titles; any other value keeps the layout's title.
        switch (workKind) {
            case 0: {
                titleView.setText("选　台");
                break;
            }
            case 1: {
                titleView.setText("换　台");
                break;
            }
            case 2: {
                titleView.setText("并　台");
                break;
            }
        }
    }

    public void Button_Back(final View view) {
        Intent deskIntent = new Intent();
        deskIntent.putExtra("DeskNoIndex", -1);
        this.setResult(RESULT_CANCELED, deskIntent);
        this.close();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_desk);
        this.loadWorkKind();
        this.initViews();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent deskIntent = new Intent();
            deskIntent.putExtra("DeskNoIndex", -1);
            this.setResult(RESULT_CANCELED, deskIntent);
            this.close();
        }
        // Returning true consumes every key, not only Back.
        return true;
    }

    private TextView titleView;
    int workKind;
}
