package com.symerel.componet.usercenter.member;

import android.support.v7.app.AppCompatActivity;

/**
 * Named by AddressListActivity as the target of its picked-address result; nothing starts it yet.
 */
public class ScoreGoodDetailActivity extends AppCompatActivity {
}
