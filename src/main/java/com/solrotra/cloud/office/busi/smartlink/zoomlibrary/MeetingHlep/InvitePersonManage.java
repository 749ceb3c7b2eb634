/*
 * Tracks meeting attendance in three shared static lists: the full roster, the people already in
 * the meeting, and the people not yet in it along with their invite state. Roster updates from
 * setMemberBeingInvited and getAllPersonHttp rebuild the not-joined list and call timer. timer
 * posts an AttendLoadingEvent on EventBus and, after 90 seconds, clears the loading flag for those
 * users and posts an AttendFinshEvent. setInMettingPerson drops joined users from the invite list,
 * memberReject removes a user after five seconds, and getSetManageList merges all three lists into
 * one display list.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteAllBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteListBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.http.OkHttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InvitePersonManage {
    private static volatile InvitePersonManage instance;
    /**
     * Holds every RxTimer started by timer so that removeTimer can cancel them; only removeTimer
     * ever empties it.
     */
    private static volatile List<RxTimer> timerList;
    /**
     * Not-joined members with their loading and iscancel flags; this list is matched against the
     * other lists by tageUserid.
     */
    public static List<AttendBeans> invitePersonList;
    public static List<AttendBeans> inMeetingPersonList;
    public static List<InviteListBean> allMeetingMember;

    /**
     * The static lists and the timer list are created inside the lock together with the instance,
     * so every static method here depends on getInstance having run once.
     */
    public static InvitePersonManage getInstance() {
        if (instance == null) {
            //用线程锁，避免多个线程同时执行，instance被创建多次
            synchronized (InvitePersonManage.class) {
                if (instance == null) {
                    invitePersonList=new ArrayList<>();
                    inMeetingPersonList=new ArrayList<>();
                    allMeetingMember=new ArrayList<>();
                    instance = new InvitePersonManage();
                    timerList=new ArrayList<RxTimer>();
                }
            }
        }
        return instance;
    }
    /**
     * 全部成员更改
     */
    public  static  void setMemberBeingInvited(List<InviteListBean> alllist,List<InviteListBean> inviteList){
        /**
         * 获取全部人员
         */
        allMeetingMember.clear();
        // The roster is copied before getNoJoinList runs, because that call removes joined members
        // from alllist itself; the caller's list changes, but allMeetingMember keeps everyone.
        allMeetingMember.addAll(alllist);
        /**
         * 获取未进入人员
         */
        List<AttendBeans> noInlist = getNoJoinList(alllist, inMeetingPersonList);
        /**
         * 过滤正在进入人员
         */
        for(int i=0;i<noInlist.size();i++){
            // Members of inviteList who have not joined are marked loading, meaning they are
            // being invited.
            for(int y=0;y<inviteList.size();y++){
                if(noInlist.get(i).getTageUserid().equals(inviteList.get(y).getUserId())){
                    noInlist.get(i).setLoading(true);
                    break;
                }
            }
        }
        /**
         * 过滤掉主动取消和被拒绝人员
         */

        for(int i = 0; i<invitePersonList.size(); i++){
            // Earlier invitees still loading are carried over and appended after the new list, in
            // place of their entry there.
            if(invitePersonList.get(i).getLoading()){
                // Walks backwards so that removing an element does not skip the next one, and
                // every entry with that id is dropped.
                for(int y=noInlist.size()-1;y>=0;y--){
                    if(noInlist.get(y).getTageUserid().equals(invitePersonList.get(i).getTageUserid())){
                        noInlist.remove(y);
                    }
                }
                noInlist.add(invitePersonList.get(i));
            }
        }
        /**
         * 处理最终数据并添加入正在邀请列表
         */
        invitePersonList.clear();
        // Example: with roster A,B,C and A in the meeting, noInlist is B,C. If inviteList holds C,
        // C is set loading. If an earlier B entry was still loading, it replaces the new B, so the
        // invite list becomes C followed by the old B.
        invitePersonList.addAll(noInlist);
        /**
         * 添加邀请成员
         */
        //获取正在邀请的人
        List<AttendBeans> invitebean=new ArrayList<>();
        // These beans are never stored in invitePersonList; they only supply the user ids that the
        // 90-second timer later matches by tageUserid.
        for(int y=0;y<inviteList.size();y++){
            AttendBeans beans=new AttendBeans();
            beans.setIscancel(true);
            beans.setLoading(true);
            beans.setAvatars(inviteList.get(y).getAvatars());
            beans.setName(inviteList.get(y).getUserName());
            beans.setJobName(inviteList.get(y).getJobName());
            beans.setTageUserid(inviteList.get(y).getUserId());
            invitebean.add(beans);

        }

        timer(invitebean);

    }
    /**
     * 正在进入人员
     */
    public static void setInMettingPerson(List<AttendBeans> list){
        // Replaces the in-meeting list with the caller's entries, then removes every invitee whose
        // tageUserid is now present in it.
        inMeetingPersonList.clear();
        inMeetingPersonList.addAll(list);
        List<AttendBeans> meett=new ArrayList<>();
        /**
         * 判断正在邀请人员列表是否存在在会议中
         */
        for(int i=0;i<invitePersonList.size();i++){
            for(int y=0;y<inMeetingPersonList.size();y++){
                if(invitePersonList.get(i).getTageUserid().equals(inMeetingPersonList.get(y).getTageUserid())){
                    meett.add(invitePersonList.get(i));
                    break;
                }
            }
        }
        /**
         * 删除正在邀请列表中已进入会议人数
         */
        for(int i=0;i<meett.size();i++){
            // Matches are gathered in the first pass and removed here, so the scanning loops never
            // see invitePersonList shrink while they run.
            invitePersonList.remove(meett.get(i));
        }

    }
    /**
     * 获取未进会议人员
     * @param alllist  全部信息
     * @param inMettingList  以进入人数
     */
    public static List<AttendBeans> getNoJoinList(List<InviteListBean> alllist,List<AttendBeans> inMettingList){
        // Removes from the alllist passed in every member whose userId matches a tageUserid in
        // inMettingList, which is why callers that need the roster intact pass a copy. The
        // remaining members become new AttendBeans with loading false and iscancel true.
        List<InviteListBean> meett=new ArrayList<>();
        for(int i=0;i<alllist.size();i++){
            for(int y=0;y<inMettingList.size();y++){
                if(alllist.get(i).getUserId().equals(inMettingList.get(y).getTageUserid())){
                    meett.add(alllist.get(i));
                    break;
                }
            }
        }
        for(int i=0;i<meett.size();i++){
            alllist.remove(meett.get(i));
        }
        List<AttendBeans> list=new ArrayList<>();
        for(int i=0;i<alllist.size();i++){
            AttendBeans beans=new AttendBeans();
            beans.setJobName(alllist.get(i).getJobName());
            beans.setName(alllist.get(i).getUserName());
            beans.setTageUserid(alllist.get(i).getUserId());
            beans.setAvatars(alllist.get(i).getAvatars());
            beans.setLoading(false);
            beans.setIscancel(true);
            list.add(beans);
        }
        return list;
    }

    public static List<AttendBeans> getSetManageList(){
        List<AttendBeans> meetAttendList=new ArrayList<>();
        /**
         * 正在进入人员
         */
        meetAttendList.addAll(inMeetingPersonList);

        // A separator row marked with the line flag and fixed values. It sits between the
        // in-meeting and not-joined sections and is added only when at least one member has not
        // joined.
        AttendBeans title=new AttendBeans();
        title.setLine(true);
        title.setUserid(123L);
        title.setTageUserid("123");
        title.setJobName("123");
        title.setAvatars("123");
        title.setName("123");
        /**
         * 获取未进入人员
         */
        List<InviteListBean> alllist=new ArrayList<>();
        // Works on a copy so that the removals inside getNoJoinList leave allMeetingMember
        // untouched.
        alllist.addAll(allMeetingMember);
        List<AttendBeans> noInlist = getNoJoinList(alllist, inMeetingPersonList);
        /**
         * 正在邀请人员状态
         */
        for(int i=0;i<noInlist.size();i++){
            // There is no break here, so if invitePersonList holds the same id twice, the flags of
            // the later entry win.
            for(int y=0;y<invitePersonList.size();y++){
                if( noInlist.get(i).getTageUserid().equals(invitePersonList.get(y).getTageUserid())){
                    noInlist.get(i).setLoading(invitePersonList.get(y).getLoading());
                    noInlist.get(i).setIscancel(invitePersonList.get(y).getIscancel());
                }
            }
        }
        if(noInlist.size()!=0){
            meetAttendList.add(title);
        }
        meetAttendList.addAll(noInlist);
        return meetAttendList;
    }


    /**
     * 人员主动拒绝
     */
    public static  void memberReject(String userId){
        /**
         * 发布拒绝消息
         */
        AttendRejectEvent event=AttendRejectEvent.getInstance(userId);
        // The reject event goes out at once, and the removal waits five seconds on the main
        // thread. This subscription is not added to timerList, so removeTimer does not cancel it.
        EventBus.getDefault().post(event);
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Every entry with this userId is removed, carried-over ones included.
                        for(int i=0;i<invitePersonList.size();i++){
                            if(invitePersonList.get(i).getTageUserid().equals(userId)){
                                invitePersonList.remove(i);
                                // Steps the index back after a removal so that the element shifted
                                // into slot i is still checked.
                                i--;
                            }
                        }
                        /**
                         * 发布邀请结束消息
                         */
                        AttendFinshEvent  loadingEvent =  AttendFinshEvent.getInstance(getLoadingList());
                         EventBus.getDefault().post(loadingEvent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取会议中人员列表
     */
    public static List<AttendBeans> getInMeetingPersonList() {
        return inMeetingPersonList;
    }


    public static void timer( List<AttendBeans> list) {
        /**
         * 发布正在邀请消息
         */
        AttendLoadingEvent loading=AttendLoadingEvent.getInstance(getLoadingList());
        // The loading event reflects invitePersonList as it is at call time, so callers update
        // that list before calling this.
        EventBus.getDefault().post(loading);
        RxTimer rxTimer=new RxTimer();
        // Each call adds its own 90000 ms timer for exactly this list's ids, so overlapping
        // invites each expire separately.
        rxTimer.timer(90000L, aLong -> endInviteLoading(list));
        timerList.add(rxTimer);
    }

    public static void endInviteLoading(List<AttendBeans> list){

        for(int i=0;i<invitePersonList.size();i++){
            for(int y=0;y<list.size();y++){
                if(invitePersonList.get(i).getTageUserid().equals(list.get(y).getTageUserid())){
                    // Only the loading flag is cleared; the entry stays in invitePersonList, and
                    // getSetManageList then shows it with loading false.
                    invitePersonList.get(i).setLoading(false);
                    break;
                }
            }
        }

        AttendFinshEvent  loadingEvent =  AttendFinshEvent.getInstance(getLoadingList());
         EventBus.getDefault().post(loadingEvent);

    }
    public static void removeTimer(){
        // Cancels and forgets every pending invite timer, leaving the attendance lists untouched.
        for(int i=0;i<timerList.size();i++){
            timerList.get(i).cancel();
        }
        timerList.clear();
    }

    /**
     * 获取正在邀请列表
     */
    public static List<AttendBeans> getLoadingList(){
        // Builds a new list, but its elements are the same AttendBeans, so changing their flags
        // also changes invitePersonList.
        List<AttendBeans> list=new ArrayList<>();
        for(int i=0;i<invitePersonList.size();i++){
            if(invitePersonList.get(i).getLoading()){
                list.add(invitePersonList.get(i));
            }
        }
        return list;
    }

    /**
     * Empties all three lists but leaves the timers running; a timer that fires afterwards finds
     * no matches and posts an empty loading list.
     */
    public static void cleanList(){
        /**
         * 清空会议中人员
         */
        inMeetingPersonList.clear();
        /**
         * 清空正在邀请人员
         */
        invitePersonList.clear();

        allMeetingMember.clear();
    }
    public static List<InviteListBean> getAllList() {
        return allMeetingMember;
    }
    /**
     *获取全部人员信息
     */
    public static  void getAllPersonHttp(){

        // No request is sent unless the stored PERSON value parses into a bean with a meeting id;
        // a parse failure leaves bean null. The request body carries the invite meeting id.
        String message = SharePrencesUtils.getInstance().getValue(MainApplication.PERSON);
        MeettingInfoBean bean = null;
        try {
            bean = new Gson().fromJson(message, MeettingInfoBean.class);
        } catch (Exception e) {

        }
        if(bean!=null && bean.getMeetingId() != null){
            String path_login = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
            String token = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);

            String postPath = path_login + "/api-im-logic/busi/meeting/listMeetingMember";
            HashMap<String, Object> params =new HashMap<>();
            params.put("meetingId", bean.getInviteMeetingId());
            new OkHttpUtils().rquestDataFromePostJson(postPath, params, token, new OkHttpUtils.JsonCallBack() {
                @Override
                public void Success(String str) {
                    try {
                        InviteAllBean bean = new Gson().fromJson(str, InviteAllBean.class);
                        // A missing or empty data list changes nothing. Otherwise, every roster
                        // member not in the meeting becomes a loading, cancelable invitee, and
                        // this replaces the previous invite list.
                        if(bean.getData()!=null && bean.getData().size()!=0){
                            /**
                             * 存储全部成员
                             */
                            allMeetingMember.clear();
                            allMeetingMember.addAll(bean.getData());
                            // bean.getData() loses its joined members here, after its contents
                            // were already copied into allMeetingMember.
                            List<AttendBeans> noAttLi = getNoJoinList(bean.getData(), inMeetingPersonList);
                            invitePersonList.clear();
                            for(int i=0;i<noAttLi.size();i++){
                                noAttLi.get(i).setLoading(true);
                                noAttLi.get(i).setIscancel(true);
                            }
                            invitePersonList.addAll(noAttLi);
                            /**
                             * 设置计时器
                             */
                            timer(new ArrayList<>(invitePersonList));

                        }

                    } catch (Exception e) {

                    }
                }

                // Request failures are ignored, and every list keeps its previous contents.
                @Override
                public void Error(String str) {

                }
            });

        }
    }
}
