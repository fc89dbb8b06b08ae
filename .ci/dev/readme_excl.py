#!/usr/bin/env python3
# Rewrites README.md's list of first-commit files still left out of the build (from pom.xml's block).
import re,sys
root=sys.argv[1] if len(sys.argv)>1 else '/work/main'
pom=open(root+'/pom.xml').read()
blk=re.search(r'BEGIN not-yet-compiling.*?-->(.*?)<!-- END',pom,re.S).group(1)
ex=re.findall(r'<exclude>(.*?)</exclude>',blk)
rd=open(root+'/README.md').read()
import fnmatch
WHY=[('nothing calls it; another version\'s screen or a copy of library code that needs more than small mends', [
 'app/random/ObjectPool.java','app/handler/BitmapTransformer.java','app/handler/StreamGifDecoder.java','app/handler/GifDrawableState.java','app/handler/GifFrameTarget.java',
 'app/image/loader/ImageLoaderContext.java','app/task/DeviceIdProvider.java','app/recording/ActionClickListener2.java','app/recording/ConfirmClickListener2.java',
 'app/media/fragment/TrackedClickListener*.java','app/group/GroupSlot.java','app/schedulers/StyleRegistry.java','app/preview/gesture/PreviewGestureListener.java',
 'app/media/fragment/AudioRecord2.java','app/media/fragment/DocPreviewFragment.java','cn/belnoro/engine/*Flutter*','cn/belnoro/engine/*Egret*','cn/belnoro/engine/*Laya*',
 'cn/belnoro/engine/*Unity*','cn/belnoro/engine/*UniApp*','cn/belnoro/engine/*Cocos*','net/melvilin/*','json/*','netconfig/NetConfig.java','commandparse/CommandParser.java',
 'deviceid/client/DeviceIdProvider.java','picker/MediaAdapter.java','sdk/callbacks/DeviceInfoCallback.java','account/AttemptKey.java','account/ButtonClickListener.java',
 'account/AudioComparator.java','com/velbedor/duck/ui/home/WorkFragment*.java','com/velbedor/duck/ui/home/ToolsFragment*.java','com/velbedor/duck/ui/home/HomeListFragment.java',
 'com/velbedor/duck/ui/home/creater/ManagerCallbackTask.java','com/velbedor/duck/ui/home/CheckChangeListener.java','com/velbedor/duck/ui/works/WorkDetailFragment.java',
 'com/velbedor/duck/ui/fragment/*','com/velbedor/duck/ui/bean/RecordTranslateManagerTX.java','com/velbedor/duck/ui/bean/RecordCallback.java','com/velbedor/duck/ui/bean/Tx*.java',
 'com/velbedor/duck/ui/bean/Ws*.java','com/velbedor/duck/ui/tts/synth/CallbackTask.java','com/velbedor/duck/ui/tts/synth/ListenerTask.java',
 'com/velbedor/duck/ui/adapter/AudioAdapter*.java','com/velbedor/duck/ui/adapter/HistoryAdapter.java','com/velbedor/duck/ui/adapter/PersonalAdapter.java',
 'com/velbedor/duck/ui/adapter/PicAdapter.java','com/velbedor/duck/ui/adapter/LanguageAdapter2.java','com/velbedor/duck/ui/adapter/TranslateContentAdapter*.java',
 'com/velbedor/duck/ui/dialog/UseCouponDialog2*.java','com/velbedor/duck/ui/dialog/TranslateLangDialog*.java','app/disposables/CompositeDisposable.java',
 'app/compat/intent/HandoverPermissionChecker.java','app/compat/intent/MediaPermissionChecker.java',
 'app/deviceid/AudioData.java','app/cache/LogTag.java','app/compat/intent/RecordingTask.java','com/velbedor/duck/ui/bean/ErrorDispatchTask.java',
 'com/velbedor/duck/ui/home/DialogDismissListener2.java','com/velbedor/duck/ui/home/SegmentLoadTask.java','com/velbedor/duck/ui/works/WorkDetailFragment_ViewBinding.java']),
 ('an unused ButterKnife binding: its activity looks its views up itself and has none of these fields', [
 'com/velbedor/duck/ui/home/HomeActivity_ViewBinding.java','com/velbedor/duck/ui/home/FilePlayActivity*_ViewBinding.java','com/velbedor/duck/ui/home/RttSegmentDetailsActivity_ViewBinding.java',
 'com/velbedor/duck/ui/home/SameSpeakActivity_ViewBinding.java','com/velbedor/duck/ui/home/WorkToTextActivity_ViewBinding.java',
 'com/velbedor/duck/ui/main/AddMediaActivity_ViewBinding.java','com/velbedor/duck/ui/main/ExtractCopyActivity_ViewBinding.java','com/velbedor/duck/ui/main/Image2TxtActivity_ViewBinding.java',
 'com/velbedor/duck/ui/main/PayCenterActivity_ViewBinding.java','com/velbedor/duck/ui/main/SplitHistoryActivity_ViewBinding.java','com/velbedor/duck/ui/main/SplitResultActivity_ViewBinding.java',
 'com/velbedor/duck/ui/main/TextWordActivity_ViewBinding.java','com/velbedor/duck/ui/main/TimePickActivity_ViewBinding.java','com/velbedor/duck/ui/main/TurnTextActivity_ViewBinding.java',
 'com/velbedor/duck/ui/main/VocalSplitActivity_ViewBinding.java']),
 ('reaches private members of a served library (libraries.md notes)', ['ui/outline/ShapeOutlineProvider.java','view/animation/*','app/deviceid/AudioData.java','app/export/AudioData.java'])]
def why(p):
    for w,pats in WHY:
        if any(fnmatch.fnmatch(p,x) for x in pats): return ': '+w
    return ''
lines='\n'.join(f'- `src/main/java/{p}`{why(p)}' for p in ex) or '- (none)'
new=f'<!-- BEGIN left-out -->\n{len(ex)} files are left out of the build. Unless a reason is given, a file does not compile yet (its errors name classes still being written, or it needs a file that does not compile yet); each is worked on under the part issue of its folder:\n\n{lines}\n<!-- END left-out -->'
rd=re.sub(r'<!-- BEGIN left-out -->.*?<!-- END left-out -->',lambda m:new,rd,flags=re.S)
open(root+'/README.md','w').write(rd)
