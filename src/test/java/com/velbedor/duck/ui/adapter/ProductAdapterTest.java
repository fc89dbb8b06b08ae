package com.velbedor.duck.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.my.mylib.bizinterface.model.ChargeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductAdapterTest {

    private static ChargeInfo.ProductBean product(String title, String promotionPrice, String duration) {
        ChargeInfo.ProductBean bean = new ChargeInfo.ProductBean();
        bean.setTitle(title);
        bean.setPromotionPrice(promotionPrice);
        bean.setDuration(duration);
        return bean;
    }

    @Test
    public void vipCardsShowThePricePerDay() {
        assertEquals("1.0元/天", ProductAdapter.formatDailyPrice(null, product("月卡", "30", "30")));
        // no duration counts as one day
        assertEquals("9.9元/天", ProductAdapter.formatDailyPrice(null, product("体验", "9.9", "")));
        assertEquals("0.01元/天", ProductAdapter.formatDailyPrice(null, product("终身会员", "298", "36500")));
        assertEquals("", ProductAdapter.formatDailyPrice(null, product("月卡", "免费", "30")));

        ChargeInfo.ProductBean noted = product("年卡", "198", "365");
        noted.setAppnote("限时特惠");
        assertEquals("限时特惠", ProductAdapter.formatDailyPrice(null, noted));
        assertEquals("¥198", ProductAdapter.formatPrice(null, noted));
    }
}
