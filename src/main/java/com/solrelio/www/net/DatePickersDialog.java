/*
 * A dialog for picking a year and a month. Plus and minus buttons step each value by one on a tap,
 * and they repeat every 100 ms while held. A long press starts a Timer whose task posts a message
 * code to mHandler, and a touch-up posts code 2, which stops and clears that timer. Both the click
 * branches and the handler cases write the same pair of texts: nian/yue and time_year/time_month.
 * The confirm button checks that pair, joins it as "year-month", hands it to the listener and
 * closes the dialog. In "end" mode the texts may hold the "至"/"今" placeholders, and the first step
 * from a placeholder counts from the current date.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelio.www.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间选择器
 */
public class DatePickersDialog extends Dialog {

    /**
     * Only used as the Toast context when confirm rejects the chosen values.
     */
    private Context context;
    private ImageView jia,jian,jia2,jian2;
    /**
     * nian and yue are the texts the steps read back and parse. time_year and time_month are
     * written alongside them, and they are what confirm reads.
     */
    private TextView nian,yue,makesure,cancal,time_year,time_month;
    /**
     * Mode string. "start" pre-fills the current date in onCreate. "end" turns on the placeholder
     * first-step rule. Any other value gets neither.
     */
    private String data;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Taken once, when the dialog object is built. Calendar.MONTH counts from 0, hence the +1:
     * March gives MONTH 2 and months 3.
     */
    private int years = calendar.get(Calendar.YEAR);
    private int months = calendar.get(Calendar.MONTH) + 1;
    private OnCustomDialogListener customDialogListener;
    /**
     * Last computed values, shared by the click branches and the handler cases. A month that fails
     * the 1-12 check is still stored here.
     */
    int year,month;
    /**
     * One timer and one task serve all four buttons. Message 2 cancels both and sets them to null,
     * so the next long press builds new ones.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * One flag per button. It is set on long click, and the button's touch listener returns it.
     */
    boolean longClicked = false;
    boolean longClickeds = false;
    boolean longClicked2 = false;
    boolean longClicked2s = false;
    /**
     * One-shot flags for the "end" mode. The first step from the "至"/"今" placeholder counts from
     * the current year or month instead of parsing the placeholder text. The month-up paths use
     * isfirst and the month-down paths use isfirsts, which stays set while a first step below
     * January is rejected.
     */
    boolean isfirst = true;
    boolean isfirsts = true;
    /**
     * Year counterparts of isfirst/isfirsts: isfirst2 guards the first year-up step from "至", and
     * isfirst2s guards the first year-down step.
     */
    boolean isfirst2 = true;
    boolean isfirst2s = true;
    /**
     * Called on confirm with the joined "year-month" text.
     */
    public interface OnCustomDialogListener{
        public void back(String date);
    }

    /**
     * Only stores its arguments. The views exist once onCreate has run.
     */
    public DatePickersDialog(Context context, String data,OnCustomDialogListener customDialogListener) {
        super(context);
        this.context = context;
        this.data = data;
        this.customDialogListener = customDialogListener;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog. Timer ticks arrive on the Timer's own thread and only post codes here, which
     * keeps view updates off that thread. Codes: 1 is year up, 2 stops the timer, 3 is year down,
     * 4 is month up and 5 is month down.
     */
    final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(data.equals("end")){
                        // First step from "至": in 2024 this gives 2025. Later steps parse the
                        // number already shown.
                        if("至".equals(nian.getText().toString()) && isfirst2)
                        {
                            year = Integer.valueOf(years) + 1;
                            isfirst2 = false;
                        }else{
                            year = Integer.valueOf(nian.getText().toString()) + 1;
                        }
                    }else{
                        year = Integer.valueOf(nian.getText().toString()) + 1;
                    }
                    nian.setText(String.valueOf(year));
                    time_year.setText(String.valueOf(year));
                    break;
                case 2:
                    // Runs on every touch-up of a stepper, including short taps, so the null
                    // checks make it a no-op when no timer is running.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    break;
                case 3:
                    if(data.equals("end")){
                        if("至".equals(nian.getText().toString()) && isfirst2s)
                        {
                            year = Integer.valueOf(years) - 1;
                            isfirst2s = false;
                        }else{
                            year = Integer.valueOf(nian.getText().toString()) - 1;
                        }
                    }else{
                        year = Integer.valueOf(nian.getText().toString()) - 1;
                    }
                    nian.setText(String.valueOf(year));
                    time_year.setText(String.valueOf(year));
                    break;
                case 4:
                    if(data.equals("end")){
                        if("今".equals(yue.getText().toString()) && isfirst)
                        {
                            month = Integer.valueOf(months) + 1;
                            isfirst = false;
                        }else{
                            month = Integer.valueOf(yue.getText().toString()) + 1;
                        }
                    }else{
                        month = Integer.valueOf(yue.getText().toString()) + 1;
                    }
                    // An out-of-range result leaves the text as it was, and jia2 is set
                    // non-clickable. Example: 12 + 1 = 13 is not shown.
                    if (month >= 1 && month <= 12) {//可选为1-12
                        yue.setText(String.valueOf(month));
                        time_month.setText(String.valueOf(month));
                    } else {
                        jia2.setClickable(false);
                    }
                    break;
                case 5:
                    if(data.equals("end")){
                        if("今".equals(yue.getText().toString()) && isfirsts)
                        {
                            month = Integer.valueOf(months) - 1;
                            // Example: in January, months is 1, so month becomes 0 and the flag
                            // stays true. The step below is then rejected by the range check.
                            isfirsts = month < 1;
                        }else{
                            month = Integer.valueOf(yue.getText().toString()) - 1;
                        }
                    }else{
                        month = Integer.valueOf(yue.getText().toString()) - 1;
                    }
                    // Example: 1 - 1 = 0 is rejected and jian2 is set non-clickable. A step down
                    // from any shown month gives at most 11, so the upper bound never blocks.
                    if (month >= 1 && month < 12) {
                        yue.setText(String.valueOf(month));
                        time_month.setText(String.valueOf(month));
                    } else {
                        jian2.setClickable(false);
                    }
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_datepicker);

        jia = (ImageView) findViewById(R.id.jia);
        jia2 = (ImageView) findViewById(R.id.jia2);
        jian = (ImageView) findViewById(R.id.jian);
        jian2 = (ImageView) findViewById(R.id.jian2);
        nian = (TextView) findViewById(R.id.nian);
        yue = (TextView) findViewById(R.id.yue);
        makesure = (TextView) findViewById(R.id.makesure);
        cancal = (TextView) findViewById(R.id.cancal);
        time_year = (TextView) findViewById(R.id.time_year);//显示时间:年
        time_month = (TextView) findViewById(R.id.time_month);

        // For any mode other than "start", the texts keep what the layout gives them. In "end"
        // mode the branches then compare those texts against "至"/"今".
        if(data.equals("start")){
            nian.setText(String.valueOf(years));
            yue.setText(String.valueOf(months));
            time_year.setText(String.valueOf(years));
            time_month.setText(String.valueOf(months));
        }

        jia.setOnClickListener(clickListener);
        jia2.setOnClickListener(clickListener);
        jian.setOnClickListener(clickListener);
        jian2.setOnClickListener(clickListener);
        makesure.setOnClickListener(clickListener);
        cancal.setOnClickListener(clickListener);
        // Each stepper gets both a click listener (single step) and a long-click plus touch
        // listener (repeated steps).
        jia_longvoid();//长按
        jian_longvoid();
        jia2_longvoid();
        jian2_longvoid();
    }

    public void jian_longvoid(){
        jian.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Creates the shared timer and task if they are absent, then ticks after 100 ms
                // and every 100 ms after that. Holding for one second gives about ten year-down
                // steps through message 3. Returning true marks the long click as handled.
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(3);
                        }
                    };
                }
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 100, 100);
                longClickeds = true;
                return true;
            }
        });
        jian.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch-up clears the flag and stops the timer. Because the flag is cleared
                // first, the up event returns false, while earlier events are consumed only during
                // a running long press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickeds = false;
                    mHandler.sendEmptyMessage(2);
                }

                return longClickeds;
            }
        });
    }

    public void jia_longvoid(){
        jia.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Same pattern as the year-down button, ticking message 1 (year up).
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    };
                }
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 100, 100);
                longClicked = true;
                return true;
            }
        });
        jia.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Stops the repeat when the finger lifts, as for the other steppers.
                    longClicked = false;
                    mHandler.sendEmptyMessage(2);
                }
                return longClicked;
            }
        });
    }

    public void jia2_longvoid(){
        jia2.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Same pattern, ticking message 4 (month up). Each tick goes through the same 1-12
                // check as a tap.
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(4);
                        }
                    };
                }
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 100, 100);
                longClicked2 = true;
                return true;
            }
        });
        jia2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch-up clears this button's flag and posts code 2.
                    longClicked2 = false;
                    mHandler.sendEmptyMessage(2);
                }

                return longClicked2;
            }
        });
    }

    public void jian2_longvoid(){
        jian2.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Same pattern, ticking message 5 (month down).
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(5);
                        }
                    };
                }
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 100, 100);
                longClicked2s = true;
                return true;
            }
        });
        jian2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch-up clears this button's flag and stops the shared timer.
                    longClicked2s = false;
                    mHandler.sendEmptyMessage(2);
                }
                return longClicked2s;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.makesure://确定按钮
                        // Year and month must both be placeholders or both be numbers. Example:
                        // "2024" with "今" shows the toast and keeps the dialog open, while "至"
                        // with "今" passes.
                        if ((time_year.getText().toString().equals("至") && !"今".equals(time_month.getText().toString()) || (!"至".equals(time_year.getText().toString())&& "今".equals(time_month.getText().toString())))) {
                            Toast.makeText(context, "请填写正确的时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // No zero padding: year 2024 and month 5 give "2024-5". Two
                            // placeholders give "至-今".
                            String time = time_year.getText().toString() + "-" + time_month.getText().toString();
                            // The listener runs before dismiss. A null listener here would throw
                            // before the dialog closes.
                            customDialogListener.back(time);
                            dismiss();
                        }
                    break;
                case R.id.cancal://取消按钮
                    dismiss();
                    break;
                // Each tap branch repeats the matching handler case, so a change to a step rule
                // must be made in both places.
                case R.id.jia://加1年
                    if(data.equals("end")){
                        if("至".equals(nian.getText().toString()) && isfirst2)
                        {
                            year = Integer.valueOf(years) + 1;
                            isfirst2 = false;
                        }else{
                            // Parses the shown year. There is no upper or lower bound on years.
                            year = Integer.valueOf(nian.getText().toString()) + 1;
                        }
                    }else{
                        year = Integer.valueOf(nian.getText().toString()) + 1;
                    }
                    nian.setText(String.valueOf(year));
                    time_year.setText(String.valueOf(year));
                    Log.d("test", year +  "yyyyyyyyyyyyy");
                    break;
                case R.id.jia2://加1月
                    if(data.equals("end")){
                        // Same first-step rule as the other "end" branches, but the check order
                        // differs.
                        if(isfirst && "今".equals(yue.getText().toString()))
                        {
                            month = Integer.valueOf(months) + 1;
                            isfirst = false;
                        }else{
                            month = Integer.valueOf(yue.getText().toString()) + 1;
                        }
                    }else{
                        month = Integer.valueOf(yue.getText().toString()) + 1;
                    }
                    // Same 1-12 rule as handler case 4. Example: 11 + 1 = 12 is shown, and 12 + 1
                    // is not.
                    if (month >= 1 && month <= 12) {
                        yue.setText(String.valueOf(month));
                        time_month.setText(String.valueOf(month));
                    } else {
                        jia2.setClickable(false);
                    }
                    Log.d("test", month +  "mmmmmmmmmmmmmm");
                    break;
                case R.id.jian://减一年
                    if(data.equals("end")){
                        if("至".equals(nian.getText().toString()) && isfirst2s)
                        {
                            // First step down from "至": in 2024 this gives 2023.
                            year = Integer.valueOf(years) - 1;
                            isfirst2s = false;
                        }else{
                            year = Integer.valueOf(nian.getText().toString()) - 1;
                        }
                    }else{
                        year = Integer.valueOf(nian.getText().toString()) - 1;
                    }
                    nian.setText(String.valueOf(year));
                    time_year.setText(String.valueOf(year));
                    Log.d("test", year +  "yyyyyyyyyyyyy22222222222");
                    break;
                case R.id.jian2://减一月
                    if(data.equals("end")){
                        if("今".equals(yue.getText().toString()) && isfirsts)
                        {
                            month = Integer.valueOf(months) - 1;
                            // In January the placeholder step computes 0, and the flag stays set
                            // for the next try.
                            isfirsts = month < 1;
                        }else{
                            month = Integer.valueOf(yue.getText().toString()) - 1;
                        }
                    }else{
                        month = Integer.valueOf(yue.getText().toString()) - 1;
                    }
                    // Same rule as handler case 5: only results 1 through 11 are shown.
                    if (month >= 1 && month < 12) {
                        yue.setText(String.valueOf(month));
                        time_month.setText(String.valueOf(month));
                    } else {
                        jian2.setClickable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
