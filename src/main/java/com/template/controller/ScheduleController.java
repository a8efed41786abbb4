/*
 * Copies today's class attendance records from the Seewo open platform into the local attendance
 * table once a minute while the schedule switch is on. Local students, classes and today's stored
 * attendance rows are loaded once per run. For each class the job lists today's attendance events
 * and then fetches each event's records. Each record is matched to a local student by uid and
 * dropped if an identical row is already stored. Otherwise it becomes a SmartAttendance that is
 * held until one batch save at the end of the run.
 */
package com.template.controller;

import com.seewo.open.sdk.DefaultSeewoClient;
import com.seewo.open.sdk.SeewoClient;
import com.seewo.open.sdk.auth.Account;
import com.template.common.utils.TimeExchange;
import com.template.config.ScheduleConfig;
import com.template.config.SeewoConfig;
import com.template.model.pojo.SmartAttendance;
import com.template.model.pojo.SmartClass;
import com.template.model.pojo.SmartUser;
import com.template.model.seewo.AttendanceRuleListEventByClazzParam;
import com.template.model.seewo.AttendanceRuleListEventByClazzRequest;
import com.template.model.seewo.AttendanceRuleListEventByClazzResult;
import com.template.model.seewo.AttendanceServiceListAttendClassRecordsParam;
import com.template.model.seewo.AttendanceServiceListAttendClassRecordsRequest;
import com.template.model.seewo.AttendanceServiceListAttendClassRecordsResult;
import com.template.services.SmartAttendanceService;
import com.template.services.SmartClassService;
import com.template.services.SmartUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ScheduleController {

    @Resource
    private SeewoConfig seewoConfig;

    @Resource
    private ScheduleConfig scheduleConfig;

    @Autowired
    private SmartClassService smartClassService;

    @Autowired
    private SmartUserService smartUserService;

    @Autowired
    private SmartAttendanceService smartAttendanceService;

    /**
     * Fires at second zero of every minute; rollbackFor = Exception means checked exceptions also
     * roll back the batch save.
     */
    @Async
    @Scheduled(cron = "0 */1 * * * ? ") // 间隔1分钟
    @Transactional(rollbackFor = Exception.class)
    public void autoDispatch() throws Exception {
        // The switch must be exactly the string "1"; any other value skips the run.
        if (scheduleConfig.getIsOpen().equals("1")) {
            List<SmartAttendance> attendances = new ArrayList<>();
            //拉取所有服务本地学生数据和班级数据
            List<SmartUser> students = smartUserService.queryStudentDatas();
            List<SmartClass> classes = smartClassService.getSmartClasss();
            // Rows already stored between the start and end of the current day, used below to skip
            // records saved by an earlier run.
            List<SmartAttendance> attendanceList = smartAttendanceService.queryAttendances(TimeExchange.getStartOfDayStr(new Date()), TimeExchange.getEndOfDayStr(new Date()));
            //循环匹配系统拉取最新数据
            for (SmartClass data : classes) {
                // A client is built for each class from the same app id and secret.
                SeewoClient seewoClient = new DefaultSeewoClient(new Account(seewoConfig.getAppId(), seewoConfig.getAppSecret()));
                //获取班级课程列表
                AttendanceRuleListEventByClazzParam kParam = new AttendanceRuleListEventByClazzParam();
                AttendanceRuleListEventByClazzParam.RequestBody kRequestBody = AttendanceRuleListEventByClazzParam.RequestBody.builder().build();
                // Only the first page, with at most 20 events for the class, is requested.
                AttendanceRuleListEventByClazzParam.Query kQuery = AttendanceRuleListEventByClazzParam.Query.builder()
                        .appId(seewoConfig.getAppId())
                        .schoolUid(seewoConfig.getSchoolId())
                        .date(TimeExchange.getDate())
                        .classUid(data.getClassUid())
                        .page(1)
                        .pageSize(20).build();
                kRequestBody.setQuery(kQuery);
                kParam.setRequestBody(kRequestBody);
                AttendanceRuleListEventByClazzRequest kRequest = new AttendanceRuleListEventByClazzRequest(kParam);
                System.out.println("入参：" + kRequest);
                AttendanceRuleListEventByClazzResult kResult = seewoClient.invoke(kRequest);
                System.out.println("出参：" + kResult);
                List<String> eventIds = new ArrayList<>();
                // Success is code "000000"; a null result or any other code leaves eventIds empty,
                // so the class adds nothing.
                if (kResult != null && kResult.getResponseBody().getCode().equals("000000")) {
                    List<AttendanceRuleListEventByClazzResult.EventsItem> eventItems = kResult.getResponseBody().getData().getEvents();
                    for (AttendanceRuleListEventByClazzResult.EventsItem eventItem : eventItems) {
                        eventIds.add(eventItem.getRuleId());
                    }
                }
                //根据获取班级课程ids循环找到上课记录
                for (String eventId : eventIds) {
                    //获取考勤记录详情
                    AttendanceServiceListAttendClassRecordsParam param = new AttendanceServiceListAttendClassRecordsParam();
                    AttendanceServiceListAttendClassRecordsParam.RequestBody requestBody = AttendanceServiceListAttendClassRecordsParam.RequestBody.builder().build();
                    // The attend date is today's, and grade and attendType are fixed at 1.
                    AttendanceServiceListAttendClassRecordsParam.Query query = AttendanceServiceListAttendClassRecordsParam.Query.builder()
                            .eventId(eventId)
                            .attendDate(TimeExchange.getDate())
                            .appId(seewoConfig.getAppId())
                            .grade(1)
                            .classUid(data.getClassUid())
                            .schoolUid(seewoConfig.getSchoolId())
                            .attendType(1).build();
                    requestBody.setQuery(query);
                    param.setRequestBody(requestBody);
                    AttendanceServiceListAttendClassRecordsRequest request = new AttendanceServiceListAttendClassRecordsRequest(param);
                    System.out.println("入参：" + request);
                    AttendanceServiceListAttendClassRecordsResult result = seewoClient.invoke(request);
                    System.out.println("出参：" + result);
                    if (result != null && result.getResponseBody().getCode().equals("000000")) {
                        List<AttendanceServiceListAttendClassRecordsResult.RecordsItem> items = result.getResponseBody().getData().getRecords();
                        // Without local students no record can be matched, so the records are
                        // ignored.
                        if (students != null && students.size() > 0) {
                            for (AttendanceServiceListAttendClassRecordsResult.RecordsItem item : items) {
                                //对比本地数据,找到对应的学生
                                Optional<SmartUser> student = students.stream().filter(e -> e.getXwStudentUid().equals(item.getUserUid())).findFirst();
                                if (student != null && student.isPresent()) {
                                    //检查该考勤数据是否已存在
                                    Optional<SmartAttendance> existData = attendanceList.stream()
                                            .filter(e -> e.getUserId().equals(student.get().getId()) &&
                                                    e.getClassId().equals(student.get().getSchoolClass())
                                                    && e.getAttendTime().equals(TimeExchange.StringToDate(TimeExchange.getDate() + " " + item.getAttendTime(), "yyyy-MM-dd HH:mm:ss"))).findFirst();
                                    if(existData != null && existData.isPresent()){
                                        continue;
                                    }
                                    SmartAttendance attendance = new SmartAttendance();
                                    attendance.setUserId(student.get().getId());
                                    attendance.setUserUid(item.getUserUid());
                                    // The local class id comes from the student's own SchoolClass,
                                    // while the class uid below comes from the response data
                                    // rather than from the loop's class.
                                    attendance.setClassId(student.get().getSchoolClass());
                                    attendance.setClassUid(result.getResponseBody().getData().getClassUid());
                                    attendance.setXwUserName(item.getUserName());
                                    attendance.setXwStudentCode(item.getStudentCode());
                                    attendance.setAttendTime(TimeExchange.StringToDate(TimeExchange.getDate() + " " + item.getAttendTime(), "yyyy-MM-dd HH:mm:ss"));
                                    attendance.setStatus(item.getStatus());
                                    attendances.add(attendance);
                                }
                            }
                        }
                    }
                }
            }
            // New records from all classes go into one batch save, which is skipped when nothing
            // was collected.
            if (attendances.size() > 0) {
                smartAttendanceService.saveBatch(attendances);
            }
        }
    }
}
