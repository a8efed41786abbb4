/*
 * Wraps a Quartz Scheduler with create, pause, resume, run-once, reschedule and delete operations
 * addressed by task name, plus a helper that computes a cron expression's next fire time. Each of
 * the six scheduling operations first asks exists whether a job of that name is present: creation
 * goes ahead only when it is not, and the rest only when it is. Results come back as maps from
 * CommonUtil.getReturnMap, with code "0" for success and "1" for failure. Caught
 * SchedulerExceptions become code "1" maps instead of being thrown. Job and trigger are both named
 * after the task in the default group, which lets updateScheduleJob find the trigger by the task
 * name.
 */
package com.template.common.utils;

import com.template.model.pojo.SmartDataTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

public class QuartzJobUtils {

    /**
     * Loaded by reflection in createScheduleJob, so the class must be on the classpath and
     * implement Job; if it cannot be found, creation returns a code "1" map.
     */
    private static final String JobClass = "com.template.controller.Task";

    public static Map<String, Object> createScheduleJob(Scheduler scheduler, SmartDataTask smartDataTask){
        Map<String, Object> exists = exists(scheduler, smartDataTask.getTkName());
        // When the name is already taken, the exists map (code "0" with an already-running
        // message) is returned unchanged and nothing is scheduled.
        if("0".equals(exists.get("code"))){
            return exists;
        }
        try {
            //获取到定时任务的执行类，必须是类的绝对路径名称
            //定时任务类需要是job类的具体实现，QuartzJobBean是job的抽象类。
            @SuppressWarnings("unchecked")
            Class<? extends Job> jobClass = (Class<? extends Job>) Class.forName(JobClass);

            // 构建job信息
            JobDetail job = JobBuilder.newJob(jobClass).withIdentity(smartDataTask.getTkName()).build();

            JobDataMap jobDataMap = new JobDataMap();
            // The whole task object goes with the job under the key "smartDataTask", where the job
            // class can read it when it fires.
            jobDataMap.put("smartDataTask", smartDataTask);
            job.getJobDataMap().putAll(jobDataMap);

            // 表达式调度构建器(即任务执行的时间)
            CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(smartDataTask.getTkCron());

            // 按新的cronExpression表达式构建一个新的trigger
            CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(smartDataTask.getTkName())
                    .withSchedule(scheduleBuilder).build();

            scheduler.scheduleJob(job, trigger); // 交给scheduler去调度
            return CommonUtil.getReturnMap("0", "定时任务【"+smartDataTask.getTkName()+"】创建成功！");
        } catch (ClassNotFoundException e) {
            return CommonUtil.getReturnMap("1", "找不到定时任务类!");
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "创建定时任务出错："+e.getMessage());
        }
    }

public static String getNextExeTime(String cronExpression){
        CronExpression cron = null;
        try {
            cron = new CronExpression(cronExpression);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        long lastTriggerTime = System.currentTimeMillis();
        Date nextTriggerTime = cron.getNextValidTimeAfter(new Date(lastTriggerTime));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(nextTriggerTime);
    }

    public static Map<String, Object> pauseScheduleJob(Scheduler scheduler, String jobName) {
        Map<String, Object> exists = exists(scheduler, jobName);
        if("1".equals(exists.get("code"))){
            return exists;
        }
        JobKey jobKey = JobKey.jobKey(jobName);
        try {
            scheduler.pauseJob(jobKey); //暂停
            return CommonUtil.getReturnMap("0", "定时任务【"+jobName+"】暂停成功！"); 
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "定时任务【"+jobName+"】暂停出错："+e.getMessage());
        }
    }

    /**
     * Looks the job up by name in the default group: code "0" means found, and code "1" means
     * absent or that the lookup itself failed; only the message tells those two apart.
     */
    private static Map<String, Object> exists(Scheduler scheduler,String jobName){
        JobKey jobKey = new JobKey(jobName);
        try {
            JobDetail jobDetail = scheduler.getJobDetail(jobKey);
            if(jobDetail!=null){
                return CommonUtil.getReturnMap("0", "定时任务【"+jobName+"】已在运行！");
            }else{
                return CommonUtil.getReturnMap("1", "定时任务【"+jobName+"】不存在！");
            }
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "异常："+e.getMessage());
        }
    }

    public static Map<String, Object> resumeScheduleJob(Scheduler scheduler, String jobName){
        Map<String, Object> exists = exists(scheduler, jobName);
        if("1".equals(exists.get("code"))){
            return exists;
        }
        JobKey jobKey = JobKey.jobKey(jobName);
        try {
            scheduler.resumeJob(jobKey);
            return CommonUtil.getReturnMap("0", "定时任务【"+jobName+"】已恢复成功！");
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "定时任务【"+jobName+"】恢复出错："+e.getMessage());
        }
    }

    /**
     * Fires the job once now through triggerJob and leaves its cron trigger unchanged.
     */
    public static Map<String, Object> runOnce(Scheduler scheduler, String jobName) {
        Map<String, Object> exists = exists(scheduler, jobName);
        if("1".equals(exists.get("code"))){
            return exists;
        }
        JobKey jobKey = JobKey.jobKey(jobName);
        try {
            scheduler.triggerJob(jobKey);
            return CommonUtil.getReturnMap("0", "定时任务【"+jobName+"】立即运行1次成功！");
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "定时任务【"+jobName+"】立即运行1次出错："+e.getMessage());
        }
    }

    /**
     * Only the cron expression changes: the existing trigger is rebuilt from its own builder with
     * the new schedule, and the job and its data map stay as they were. If no trigger has the task
     * name, getTrigger gives null and the builder call throws outside the catch.
     */
    public static Map<String, Object> updateScheduleJob(Scheduler scheduler, SmartDataTask smartDataTask){
        Map<String, Object> exists = exists(scheduler, smartDataTask.getTkName());
        if("1".equals(exists.get("code"))){
            return exists;
        }
        try {
            TriggerKey triggerKey = TriggerKey.triggerKey(smartDataTask.getTkName());
            CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(smartDataTask.getTkCron());
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
            trigger = trigger.getTriggerBuilder().withIdentity(triggerKey).withSchedule(scheduleBuilder).build();
            scheduler.rescheduleJob(triggerKey, trigger);
            return CommonUtil.getReturnMap("0", "定时任务【"+smartDataTask.getTkName()+"】刷新成功！");
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "定时任务【"+smartDataTask.getTkName()+"】刷新出错："+e.getMessage());
        }
    }

    /**
     * deleteJob also removes the job's triggers, so the task stops firing; the message reports
     * this as stopped.
     */
    public static Map<String, Object> deleteScheduleJob(Scheduler scheduler, String jobName){
        Map<String, Object> exists = exists(scheduler, jobName);
        if("1".equals(exists.get("code"))){
            return exists;
        }
        JobKey jobKey = JobKey.jobKey(jobName);
        try {
            scheduler.deleteJob(jobKey);
            return CommonUtil.getReturnMap("0","定时任务【"+jobName+"】停止成功！");
        } catch (SchedulerException e) {
            return CommonUtil.getReturnMap("1", "定时任务【"+jobName+"】停止出错："+e.getMessage());
        }
    }

}
