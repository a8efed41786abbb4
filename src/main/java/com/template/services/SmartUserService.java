/*
 * User service on MyBatis-Plus IService, covering single and batch writes, lookups by id list and
 * card number, and paged or unpaged searches scoped by lists of department ids. Several page
 * queries return view objects (UserVo, GradeVo) rather than the entity, and the batch update
 * returns a boolean while single-row writes return an int.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartUser;
import com.template.model.result.PageUtils;
import com.template.model.vo.AffiliateUserVo;
import com.template.model.vo.GradeVo;
import com.template.model.vo.UserVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* @description 针对表【smart_user】的数据库操作Service
*/
public interface SmartUserService extends IService<SmartUser> {


    /**
    * @Description 添加SmartUser
    * @Param [smartUser]
    **/
    int insertSmartUser(SmartUser smartUser);

   int updateSmartUser(SmartUser smartUser);

    /**
    * @Description 分页查询
    * @Param [pageNum, pageSize, departmentIds]
    **/
    PageUtils<SmartUser> queryPageSmartUsers(int pageNum, int pageSize, List<Integer> departmentIds);

    /**
     * Batch lookup by primary keys; getSmartUserCountByIds takes the same kind of list to count
     * rows instead of loading them.
     */
    List<SmartUser> getSmartUserByIds(List<Integer> ids);

    /**
     * 根据用户的身份证来获取用户信息
     */
    List<SmartUser> getSmartUserIds(List<String> CardNos);

    int getSmartUserCountByIds(List<Integer> ids);
    /**
     *
     * @Description 根据改变的用户数据列表修改用户信息
     * @param users 需要修改的用户数据
     * @Return boolean
     **/
    boolean updateUserBatchById(List<SmartUser> users);

    /**
     * Returns a boxed Integer, so the type allows a null result.
     */
    Integer querySmartUserByCardNo(String schoolCardNo);

    /**
    * @Description 逻辑删除 SmartUser
    * @Param [id]
    **/
    int deleteSmartUserById(int id);

    /**
     * List form of deleteSmartUserById, returning a single int for the whole batch.
     */
    int deleteSmartUserByIds(List<Integer> ids);

    /**
     * 根据id查询 用户信息
     */
    SmartUser getSmartById(int id);
    /**
     * 根据id查询 关联人列表
     */
    List<AffiliateUserVo> queryAffiliateUserById(@Param("id") Integer userId);
    /**
     * 查找班级内的所有用户
     */
    PageUtils<UserVo> querySmartUserPages(int pageNum, int pageSize, List<Integer> departmentIds, String name);

    /**
     * Pages grade-level views filtered only by grade name.
     */
    PageUtils<GradeVo> querySmartSecordPage(int pageNum, int pageSize, String gradeName);

    /**
     * Unpaged form of the department-and-name search used by querySmartUserPages.
     */
    List<SmartUser> querySmartUsers(List<Integer> departmentIds, String name);

    // 获取所有的学生数据
    List<SmartUser> queryStudentDatas();

    // 获取班级内所有学生数据
    List<SmartUser> queryStudentBySchoolClass(Integer schoolClassId);

    //获取预警学生数据  电子围栏 出勤
    PageUtils<UserVo>  warningUserList(int pageNum, int pageSize, List<Integer> departmentIds, String name);

    /**
     * 获取报警用户用来进行推送
     * @return
     */
    List<SmartUser> warningPushList();
}
