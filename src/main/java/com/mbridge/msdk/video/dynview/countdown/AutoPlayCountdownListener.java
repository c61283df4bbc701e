/*
 * Drives an auto-play countdown label and its reporting. Each tick converts the remaining
 * milliseconds to whole seconds and stores them on the controller. It then shows a label in the
 * device language on the TextView and adds one to the controller's elapsed count. When reportMode
 * is "1", each tick also sends a heartbeat event. On finish, the campaign is marked as auto-played
 * before the controller's finish handling runs with the extras map. Controller state is read and
 * written only through AutoPlayController's static accessors.
 */
package com.mbridge.msdk.video.dynview.countdown;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.a_2;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.data.ReportParams;
import com.mbridge.msdk.foundation.same.report.data.ReportShowType;
import com.mbridge.msdk.foundation.tools.LanguageUtils;
import com.mbridge.msdk.video.dynview.timer.callback.CountdownCallback;
import com.mbridge.msdk.video.module.report.VideoEventReporter;

import java.util.Map;

final class AutoPlayCountdownListener
  implements CountdownCallback
{
  final AutoPlayController controller;
  final TextView countdownView;
  /**
   * Only the exact value "1" turns on per-tick heartbeat reports; null or empty disables them.
   */
  final String reportMode;
  final CampaignEx campaign;
  final Map extras;

  public AutoPlayCountdownListener(AutoPlayController paramAutoPlayController, TextView paramTextView, String paramString, CampaignEx paramCampaignEx, Map paramMap)
  {
    this.controller = paramAutoPlayController;
    this.countdownView = paramTextView;
    this.reportMode = paramString;
    this.campaign = paramCampaignEx;
    this.extras = paramMap;
  }
  
  @Override
  public final void onFinish()
  {
    // Marked before handing off, so the campaign already carries AUTO_PLAY when handleFinish runs.
    this.campaign.setShowType(ReportShowType.AUTO_PLAY);
    AutoPlayController.handleFinish(this.controller, this.extras);
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    // Integer division truncates, so 2999 ms left is stored as 2 and 999 ms as 0.
    AutoPlayController.setLeftOverCountTime(this.controller, (int)(paramLong / 1000L));
    long leftOver = AutoPlayController.getLeftOverCountTime(this.controller);
    String str = LanguageUtils.getLanguage(this.countdownView.getContext());
    String text;
    // countdown label in the device language, English otherwise
    if (str.startsWith("zh"))
    {
      // Chinese locales whose string contains TW or HK get the traditional-script label; all other
      // zh locales get the simplified one.
      if (!str.contains("TW") && !str.contains("HK")) {
        text = leftOver + " 秒后自动播放";
      } else {
        text = leftOver + " 秒後自動播放";
      }
    }
    else if (str.startsWith("ja"))
    {
      text = leftOver + " 秒後自動的に再生 ";
    }
    else if (str.startsWith("de"))
    {
      text = a_2.h(leftOver, "Automatische Wiedergabe nach ", " Sekunden");
    }
    else if (str.startsWith("ko"))
    {
      text = leftOver + " 초 후 자동 재생 ";
    }
    else if (str.startsWith("fr"))
    {
      text = a_2.h(leftOver, "Lecture de vidéo dans ", " secondes");
    }
    else if (str.startsWith("ar"))
    {
      text = a_2.h(leftOver, "لعب تلقائيا بعد ", " ثوان");
    }
    else if (str.startsWith("ru"))
    {
      text = a_2.h(leftOver, "Автовоспроизведение через ", " секунд");
    }
    else
    {
      text = a_2.h(leftOver, "Auto play after ", " s");
    }
    this.countdownView.setText(text);
    // Elapsed time counts onTick calls, one per call, rather than being derived from paramLong.
    AutoPlayController.setElapsedTime(this.controller, AutoPlayController.getElapsedTime(this.controller) + 1L);
    if ((!TextUtils.isEmpty(this.reportMode)) && (this.reportMode.equals("1")))
    {
      ReportParams localReportParams = new ReportParams();
      localReportParams.put("type", "choseFromTwoHeartbeat");
      // xtSecond is the count after this tick's increment; for example, it is 1 on the first tick
      // if elapsed started at 0.
      localReportParams.put("xtSecond", String.valueOf(AutoPlayController.getElapsedTime(this.controller)));
      localReportParams.put("autoPlayCountDownTime", String.valueOf(leftOver));
      VideoEventReporter.report("2000103", this.campaign, localReportParams);
    }
  }
}
