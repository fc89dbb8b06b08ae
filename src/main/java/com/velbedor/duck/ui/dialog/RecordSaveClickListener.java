/*
 * Saves a recorded work from a naming dialog. It cleans the typed name, finds a file name not yet
 * used in the external works directory, moves or copies the audio there, checks that the saved
 * file has a usable duration, then updates the work record and stores it through AppDataManager.
 * The kind field picks the branch: kind 0 runs the detailed path only when context, recordItem,
 * saveCallback and dialog are all non-null, and otherwise runs the same shorter sequence as kind
 * 1. A save ends with onRecordStop on success or onRecordCancel on failure, and then the dialog
 * closes. A rejected name leaves the dialog open.
 */
package com.velbedor.duck.ui.dialog;

import app.model.AudioData;
import app.model.WorkData;
import app.model.RecordInfo;
import app.login.DefaultWorkRecordSeeder;
import app.data.AppDataManager;
import app.session.StoragePaths;
import app.file.FileUtils;
import app.util2.MediaUtil;
import app.util2.StringUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.tools.RecordActivity;

import java.io.File;
import java.util.List;

public final class RecordSaveClickListener implements View.OnClickListener {
   /**
    * Branch selector for onClick. The RecordActivity constructor sets it to 0 and the Context
    * constructor sets it to 1.
    */
   public final int kind;
   /**
    * When true, the source audio is removed once the target is confirmed. When false, kind 0
    * copies and keeps the source, while the shorter path copies from the source path with its
    * extension stripped.
    */
   public final boolean moveFile;
   public final ClearEditText nameInput;
   public final Context context;
   /**
    * Mutated in place: setName and setPath point getFullPath and getFileName at the new location,
    * so anything read before those calls still sees the old name.
    */
   public final WorkData recordItem;
   public final AlertDialog dialog;
   public final ClearEditText descriptionInput;
   public final SegmentActionListener saveCallback;

   /**
    * Kind 1 constructor. The caller decides whether the file is moved or copied.
    */
   public RecordSaveClickListener(WorkData recordItem, ClearEditText nameInput, Context context, boolean moveFile, SegmentActionListener saveCallback, AlertDialog dialog, ClearEditText descriptionInput) {
      super();
      this.kind = 1;
      this.recordItem = recordItem;
      this.nameInput = nameInput;
      this.context = context;
      this.moveFile = moveFile;
      this.saveCallback = saveCallback;
      this.dialog = dialog;
      this.descriptionInput = descriptionInput;
   }

   /**
    * Kind 0 constructor. Here moveFile is forced to true, so the source is always moved.
    */
   public RecordSaveClickListener(RecordActivity activity, WorkData recordItem, ClearEditText nameInput, ClearEditText descriptionInput, SegmentActionListener saveCallback, AlertDialog dialog) {
      super();
      this.kind = 0;
      this.recordItem = recordItem;
      this.nameInput = nameInput;
      this.context = activity;
      this.moveFile = true;
      this.saveCallback = saveCallback;
      this.dialog = dialog;
      this.descriptionInput = descriptionInput;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            // Both inputs are read before the null guard, so nameInput and descriptionInput must
            // be non-null in every case.
            String rawName = nameInput.getText().toString();
            String workDesc = descriptionInput.getText().toString();
            boolean handled;
            if (context != null && recordItem != null && saveCallback != null && dialog != null) {
               // Punctuation is stripped before validation, so a name made only of punctuation
               // counts as empty. Either rejection shows a toast and returns without dismissing,
               // which lets the user correct the name.
               String workName = StringUtils.removePunctuation(rawName);
               if (StringUtils.isEmpty(workName)) {
                  Toast.makeText(context, "请输入文件名", Toast.LENGTH_SHORT).show();
               } else if (!FileUtils.isValidText(workName)) {
                  Toast.makeText(context, "请输入正确的文件名", Toast.LENGTH_SHORT).show();
               } else {
                  String sourceFullPath = recordItem.getFullPath();
                  // Captured before setName changes it. Later steps use it to find the RecordInfo
                  // and AudioData entries that still refer to the old name.
                  String oldWorkFileName = recordItem.getFileName();
                  // Example with format ".mp3": the name "song" where song.mp3 and song_1.mp3
                  // exist gives "song_2". The suffix is added to the base name, never stacked. The
                  // loop also stops when the candidate equals the source path, so saving under the
                  // current name keeps the file in place.
                  String prevFile = workName;
                  // append a counter until the name is free or points at the source file itself
                  for (int j = 1; FileUtils.isFile2(StoragePaths.getExternalWorksDir() + prevFile + recordItem.getFormat()
                          ) && !TextUtils.equals(StoragePaths.getExternalWorksDir() + prevFile + recordItem.getFormat(
                  ), sourceFullPath); j++) {
                     prevFile = String.format("%s_%s", workName, j);
                  }
                  workName = prevFile;
                  String targetPath = StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat();
                  // If the source path is empty, fileSaved stays false and the save is reported as
                  // a failure.
                  boolean hasValidTarget = !TextUtils.isEmpty(sourceFullPath) && !TextUtils.isEmpty(targetPath);
                  boolean fileSaved = false;
                  if (hasValidTarget) {
                     // Source and target are the same path, so nothing is moved. The existing file
                     // only has to be present and non-empty.
                     if (TextUtils.equals(sourceFullPath, targetPath)) {
                        File sourceFile = new File(sourceFullPath);
                        fileSaved = sourceFile.exists() && sourceFile.length() > 0L;
                     } else {
                        File sourceFile = new File(sourceFullPath);
                        // A missing or zero-length source leaves fileSaved false.
                        if (sourceFile.exists() && sourceFile.length() > 0L) {
                           if (moveFile) {
                              // File.renameTo can fail, for example across storage volumes. Its
                              // false result sends the code to the copy fallback below.
                              boolean moved = (!TextUtils.isEmpty(sourceFullPath) && !TextUtils.isEmpty(targetPath)) && (new File(sourceFullPath)).renameTo(
                                 (new File(targetPath)));

                              if (moved) {
                                 File targetFile = new File(targetPath);
                                 fileSaved = targetFile.exists() && targetFile.length() > 0L;
                              } else {
                                 // rename failed: fall back to copy and delete the source
                                 FileUtils.copyFileQuietly(sourceFullPath, targetPath);
                                 File targetFile = new File(targetPath);
                                 if (targetFile.exists() && targetFile.length() > 0L) {
                                    // The source is deleted only after the copy is confirmed
                                    // non-empty, so a failed copy never loses the original.
                                    FileUtils.deleteFile(sourceFullPath);
                                    fileSaved = true;
                                 }
                              }
                           } else {
                              // Copy mode: the source stays, and only the new file is checked.
                              FileUtils.copyFileQuietly(sourceFullPath, targetPath);
                              File targetFile = new File(targetPath);
                              fileSaved = targetFile.exists() && targetFile.length() > 0L;
                           }
                        }
                     }
                  }

                  // On failure the record is left untouched and not stored. The callback is told
                  // to cancel.
                  if (!fileSaved) {
                     Toast.makeText(context, "文件已损坏，保存失败，请更换音频重试", Toast.LENGTH_SHORT).show();
                     saveCallback.onRecordCancel();
                     dialog.dismiss();
                  } else {
                     // Name and path are set before getFileName is read again further down, so
                     // newWorkFileName reflects the new name.
                     recordItem.setName(workName);
                     recordItem.setPath(StoragePaths.getExternalWorksDir());
                     int duration = recordItem.getDuration();
                     // Fallback chain for duration. If the metadata read gives 0, the player query
                     // is tried next, and if that fails the record's stored duration is used,
                     // clamped at 0. Example: metadata 0, player null, stored 4200 gives 4200; a
                     // stored value of -1 gives 0, which fails below.
                     int durationMs = MediaUtil.getDuration(targetPath);
                     if (durationMs <= 0) {
                        Long durationPlayer = MediaUtil.getDurationByPlayer(targetPath);
                        if (durationPlayer != null && durationPlayer.longValue() > 0L) {
                           durationMs = (int) (long) durationPlayer;
                        } else {
                           durationMs = Math.max(duration, 0);
                        }
                     }

                     // Only a positive duration counts as a valid save. Zero means none of the
                     // three sources gave a length.
                     if (durationMs <= 0) {
                        Toast.makeText(context, "文件已损坏，保存失败，请更换音频重试", Toast.LENGTH_SHORT).show();
                        saveCallback.onRecordCancel();
                        dialog.dismiss();
                     } else {
                        String newWorkFileName = recordItem.getFileName();
                        if (!TextUtils.isEmpty(oldWorkFileName)
                                && !TextUtils.isEmpty(newWorkFileName)) {
                           // The RecordInfo found under the old audio name is stored again with
                           // the new name as both its audio name and its title.
                           RecordInfo recordInfo = AppDataManager.getInstance().getRecordByAudioName(oldWorkFileName
                           );
                           if (recordInfo != null) {
                              recordInfo.setAudioName(newWorkFileName);
                              recordInfo.setTitle(newWorkFileName);
                              AppDataManager.getInstance().addRecord(recordInfo);
                           }
                        }

                        if (!TextUtils.isEmpty(oldWorkFileName)) {
                           List<AudioData> audioDataList = recordItem.getAudioData();
                           // Only a single-segment work whose one AudioData names the old file
                           // gets its segment renamed. Works with several segments keep their
                           // segment entries unchanged.
                           if (audioDataList != null && audioDataList.size() == 1) {
                              AudioData audioData = audioDataList.get(0);
                              if (audioData != null && TextUtils.equals(oldWorkFileName, audioData.getMp3Name())) {
                                 audioData.setMp3Name(recordItem.getFileName());
                                 audioData.setTitle(recordItem.getName());
                                 audioData.setParentPath(recordItem.getPath());
                              }
                           }
                        }

                        recordItem.setDuration(durationMs);
                        recordItem.setDescription(workDesc);
                        // Stored only after the duration and description are set, so the persisted
                        // work carries both.
                        AppDataManager.getInstance().addWork(recordItem);
                        saveCallback.onRecordStop();
                        dialog.dismiss();
                     }
                  }
               }

               handled = true;
            } else {
               handled = false;
            }

            if (handled) {
               // In this path tracking fires once, after any outcome, including a rejected name.
               GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            } else {
               // Shorter sequence used when the guard fails. It matches kind 1 step for step.
               String oldFileName = recordItem.getFileName();
               String workName = StringUtils.removePunctuation(nameInput.getText().toString());
               if (StringUtils.isEmpty(workName)) {
                  Toast.makeText(context, "请输入文件名", Toast.LENGTH_SHORT).show();
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
               } else if (!FileUtils.isValidText(workName)) {
                  Toast.makeText(context, "请输入正确的文件名", Toast.LENGTH_SHORT).show();
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
               } else {
                  String nameTemp = workName;

                  // Unlike the check above, this loop has no exit for the source's own path, so an
                  // existing file with the same name always gets a numeric suffix.
                  for (int i = 1; FileUtils.isFile2(StoragePaths.getExternalWorksDir() + nameTemp + recordItem.getFormat()); ++i) {
                     nameTemp = String.format("%s_%s", workName, i);
                  }

                  workName = nameTemp;

                  // The source is deleted only once the copy exists and is non-empty; a failed
                  // copy is then reported by the duration check below.
                  if (moveFile) {
                     // Copy, then delete the source only if the copy exists and is non-empty. A
                     // failed copy shows up in the duration check.
                     FileUtils.copyFileQuietly(recordItem.getFullPath(), StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                     File copiedFile = new File(StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                     if (copiedFile.exists() && copiedFile.length() > 0L) {
                        FileUtils.deleteFile(recordItem.getFullPath());
                     }
                  } else {
                     // Copies from the source path with its extension removed, and deletes that
                     // path whatever the copy did.
                     FileUtils.copyFileQuietly(FileUtils.removeExtension(recordItem.getFullPath()), StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                     FileUtils.deleteFile(FileUtils.removeExtension(recordItem.getFullPath()));
                  }

                  recordItem.setName(workName);
                  recordItem.setPath(StoragePaths.getExternalWorksDir());
                  // Duration is read from the new full path, because setName and setPath have
                  // already run. There is no player fallback, and any value of 500 or less counts
                  // as a failed save.
                  int savedDuration = MediaUtil.getDuration(recordItem.getFullPath());
                  if (savedDuration <= 500) {
                     // Uses the application context for the toast instead of the dialog's context.
                     Toast.makeText(MyApplication.getInstance(), "文件已损坏，保存失败，请更换音频重试", Toast.LENGTH_SHORT).show();
                     saveCallback.onRecordCancel();
                     dialog.dismiss();
                     GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                  } else {
                     recordItem.setDuration(savedDuration);
                     recordItem.setDescription(descriptionInput.getText().toString());
                     AppDataManager.getInstance().addWork(recordItem);
                     // Runs after addWork, using the file name from before the rename and the new
                     // file name.
                     DefaultWorkRecordSeeder.renameDefaultWork(oldFileName, recordItem.getFileName());
                     saveCallback.onRecordStop();
                     dialog.dismiss();
                     GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                  }
               }
            }
            return;
         }
         case 1: {
            // Same steps as the shorter sequence in kind 0, with moveFile as passed to the
            // constructor.
            String oldFileName = recordItem.getFileName();
            String workName = StringUtils.removePunctuation(nameInput.getText().toString());
            if (StringUtils.isEmpty(workName)) {
               Toast.makeText(context, "请输入文件名", Toast.LENGTH_SHORT).show();
               GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            } else if (!FileUtils.isValidText(workName)) {
               Toast.makeText(context, "请输入正确的文件名", Toast.LENGTH_SHORT).show();
               GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            } else {
               String nameTemp = workName;

               // Example: "take" with take.mp3 present gives "take_1". The suffix always comes
               // from the original base name.
               for (int i = 1; FileUtils.isFile2(StoragePaths.getExternalWorksDir() + nameTemp + recordItem.getFormat()); ++i) {
                  nameTemp = String.format("%s_%s", workName, i);
               }

               workName = nameTemp;

               if (moveFile) {
                  FileUtils.copyFileQuietly(recordItem.getFullPath(), StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                  File copiedFile = new File(StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                  if (copiedFile.exists() && copiedFile.length() > 0L) {
                     FileUtils.deleteFile(recordItem.getFullPath());
                  }
               } else {
                  FileUtils.copyFileQuietly(FileUtils.removeExtension(recordItem.getFullPath()), StoragePaths.getExternalWorksDir() + workName + recordItem.getFormat());
                  FileUtils.deleteFile(FileUtils.removeExtension(recordItem.getFullPath()));
               }

               recordItem.setName(workName);
               recordItem.setPath(StoragePaths.getExternalWorksDir());
               // If this check fails, recordItem has already been renamed in memory but is not
               // stored.
               int savedDuration = MediaUtil.getDuration(recordItem.getFullPath());
               if (savedDuration <= 500) {
                  Toast.makeText(MyApplication.getInstance(), "文件已损坏，保存失败，请更换音频重试", Toast.LENGTH_SHORT).show();
                  saveCallback.onRecordCancel();
                  dialog.dismiss();
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
               } else {
                  recordItem.setDuration(savedDuration);
                  recordItem.setDescription(descriptionInput.getText().toString());
                  AppDataManager.getInstance().addWork(recordItem);
                  // Called only after a successful save, with the file name captured before the
                  // rename.
                  DefaultWorkRecordSeeder.renameDefaultWork(oldFileName, recordItem.getFileName());
                  saveCallback.onRecordStop();
                  dialog.dismiss();
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
               }
            }
         }
      }
   }
}
