package com.velbedor.duck.baseutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.bean.RecordTranslateManagerTX;
import com.velbedor.duck.ui.bean.RecordTranslateManagerWS;

import app.callback.TaskEventListener;
import app.session.AdConfigStore;
import app.task.RttDispatchTask;
import app.util2.StringUtils;
import audio.ExternalPcmSource;

/**
 * 按配置项 getRecordTransType 选择转写通道的录音转写封装
 */
public final class TranslateRecordController
{
  /**
   * Channel chosen once in the constructor and never changed; values other than 0, 1 and 2 reach
   * the fallback branch of start() and do nothing there.
   */
  public final int transType; // 0=TX, 1=AliyunRealTime, 2=WebSocket
  public final Context context;
  public TaskEventListener config;
  public boolean released = false;
  public volatile boolean stopping = false;

  // Aliyun 实时转写实例
  public AliRealTimeRecord realTimeRecord;
  // 当前音频数据源
  public ExternalPcmSource audioSource;

  public TranslateRecordController(Context context, TaskEventListener listener)
  {
    // The application context is kept so this object never holds on to an Activity.
    this.context = context.getApplicationContext();
    this.config = listener;

    String transTypeStr = (String) AdConfigStore.getInstance().configMap.get("getRecordTransType");
    // A missing or empty config entry falls back to 2 (WebSocket); a non-numeric value makes
    // Integer.parseInt throw, so construction fails.
    transType = StringUtils.isNotEmpty(transTypeStr) ? Integer.parseInt(transTypeStr) : 2;

    if (transType == 0)
    {
      // The TX and WS managers are singletons, so the listener set here replaces any listener from
      // an earlier instance.
      RecordTranslateManagerTX.getInstance().setRecordTranslateInterface(new CreaterClickListener(listener));
    }
    if (transType == 2)
    {
      RecordTranslateManagerWS.getInstance().setRecordTranslateInterface(new DelayedScrollRunnable(listener));
    }
  }

  /**
   * 启动会话（传入实现了 ExternalPcmSource 的数据源）。
   */
  public void start(String lang, ExternalPcmAudioDataSource source)
  {
    if (released) return;
    this.audioSource = source;
    if (transType == 0)
    {
      RecordTranslateManagerTX.getInstance().setSaveAudioRecordFiles(false);
      RecordTranslateManagerTX.getInstance().start(lang, source);
    } else if (transType == 2)
    {
      RecordTranslateManagerWS.getInstance().start(lang, source);
    } else
    {
      if (!released)
      {
        // The Aliyun recorder is created lazily on the first start and only while config is still
        // non-null, so a start after release creates nothing.
        if (transType == 1 && realTimeRecord == null && this.config != null)
        {
          realTimeRecord = new AliRealTimeRecord(this.context, this.config);
        }
      }
      // If creation was skipped, start is a no-op for this channel.
      if (realTimeRecord != null)
      {
        realTimeRecord.startRecognition(source);
      }
    }
  }

  /**
   * 停止会话（已释放时忽略）。
   */
  public void stop()
  {
    if (released) return;

    if (transType == 0)
    {
      RecordTranslateManagerTX.getInstance().stop();
    } else
    {
      if (transType == 1 && realTimeRecord != null)
      {
        // 阿里云：停止采集并投递停止任务
        realTimeRecord.recording = false;
        if (!realTimeRecord.isReady())
        {
          return;
        }
        realTimeRecord.handler.post(new AliRecordRunnable(realTimeRecord, 0));
        // The early return keeps the Aliyun path from reaching the WebSocket stop below.
        return;
      }
      if (transType == 2)
      {
        RecordTranslateManagerWS.getInstance().stop();
      }
    }

  }

  /**
   * 任意阶段释放（幂等）。
   */
  public void release()
  {
    if (this.released)
    {
      return;
    }
    this.released = true;

    if (transType == 0)
    {
      RecordTranslateManagerTX.getInstance().setRecordTranslateInterface(null);
      RecordTranslateManagerTX.getInstance().release();
    }
    if (transType == 2)
    {
      RecordTranslateManagerWS.getInstance().setRecordTranslateInterface(null);
      RecordTranslateManagerWS.getInstance().release();
    }
    // Teardown order matters: flags are cleared and capture stopped before pending handler work is
    // dropped, then one final task is posted before the thread quits safely, so that last task
    // still runs.
    if (realTimeRecord != null)
    {
      if (!realTimeRecord.destroyed)
      {
        realTimeRecord.destroyed = true;
        realTimeRecord.recording = false;
        realTimeRecord.recordStartTime = 0L;
        realTimeRecord.recordedBytes = 0L;
        realTimeRecord.releaseRecorder();
        Handler handler = realTimeRecord.handler;
        HandlerThread thread = realTimeRecord.processThread;
        if (handler != null)
        {
          handler.removeCallbacksAndMessages(null);
          handler.post(new AliRecordRunnable(realTimeRecord, 2));
        }
        if (thread != null)
        {
          thread.quitSafely();
        }
        // References are cleared afterwards so later calls in this class see a null handler
        // instead of a quitting thread.
        realTimeRecord.handler = null;
        realTimeRecord.processThread = null;
        realTimeRecord.callback = null;
        realTimeRecord.initialized = false;
      }
      realTimeRecord = null;
    }
    // With config null, a later start cannot rebuild the Aliyun recorder.
    this.config = null;
    this.audioSource = null;
  }

  /**
   * 查询当前是否在会话（仅 WebSocket 可用）。
   */
  public boolean isActive()
  {
    if (released) return false;
    if (transType == 2)
    {
      return RecordTranslateManagerWS.getInstance().isSessionActive();
    } else
    {
      // TX and Aliyun always report inactive here, even while recording.
      return false;
    }
  }

  /**
   * 切换语种
   */
  public void switchLanguage(String lang)
  {
    if (released) return;
    if (transType == 0)
    {
      RecordTranslateManagerTX.getInstance().switchLanguage(lang);
    } else
    {
      if (transType == 1 && realTimeRecord != null)
      {
        realTimeRecord.recording = false;
        if (realTimeRecord.isReady())
        {
          realTimeRecord.handler.post(new AliRecordRunnable(realTimeRecord, 0));
        }
        // For Aliyun the session is stopped and a follow-up task runs on the main thread 300 ms
        // later; lang is not passed to it.
        new Handler(Looper.getMainLooper()).postDelayed(new RttDispatchTask(4, this), 300);
        return;
      }
      if (transType == 2)
      {
        RecordTranslateManagerWS.getInstance().switchLanguage(lang);
      }
    }
  }

}
