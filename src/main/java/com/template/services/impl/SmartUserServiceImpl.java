/*
 * User service over SmartUser rows, where is_cancel = 0 marks an active user and identity_id picks
 * out students. Every wrapper built here includes is_cancel = 0. The page and list methods that
 * take department ids or a name only set up paging and hand those values to custom mapper queries.
 * Batch updates go through the inherited ServiceImpl method rather than the injected mapper.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartUserMapper;
import com.template.model.enumModel.eIdentityStatu;
import com.template.model.pojo.SmartUser;
import com.template.model.result.PageUtils;
import com.template.model.vo.AffiliateUserVo;
import com.template.model.vo.GradeVo;
import com.template.model.vo.UserVo;
import com.template.services.SmartUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmartUserServiceImpl extends ServiceImpl<SmartUserMapper, SmartUser> implements SmartUserService {
    @Autowired
    private SmartUserMapper smartUserMapper;

    @Override
    public int insertSmartUser(SmartUser smartUser) {
        int result = smartUserMapper.insert(smartUser);
        return result;
    }

    @Override
    public int updateSmartUser(SmartUser smartUser) {
        int result = smartUserMapper.updateById(smartUser);
        return result;
    }

    /**
     * Pages active users, optionally limited to a set of departments.
     */
    @Override
    public PageUtils<SmartUser> queryPageSmartUsers(int currentPage, int pageCount, List<Integer> departmentIds) {
        Page<SmartUser> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("is_cancel", 0);
        // The IN condition applies only to a non-null, non-empty list: null or [] pages active
        // users from every department, while [3, 5] keeps departments 3 and 5.
        queryWrapper.in(departmentIds != null && !departmentIds.isEmpty(), "department_id", departmentIds);
        IPage<SmartUser> result = smartUserMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * Only the current page and size are set here; department and name filtering happen in the
     * mapper's querySmartUserPages query.
     */
    @Override
    public PageUtils<UserVo> querySmartUserPages(int currentPage, int pageCount, List<Integer> departmentIds,String name) {
        Page<UserVo> page = new Page<>();
        page.setCurrent(currentPage);
        page.setSize(pageCount);
        IPage<UserVo> result = smartUserMapper.querySmartUserPages(page,departmentIds,name);
        return new PageUtils<>(result);
    }

    /**
     * Same paging setup as querySmartUserPages, but the mapper query takes only a name and yields
     * GradeVo rows.
     */
    @Override
    public PageUtils<GradeVo> querySmartSecordPage(int currentPage, int pageCount,String name) {
        Page<GradeVo> page = new Page<>();
        page.setCurrent(currentPage);
        page.setSize(pageCount);
        IPage<GradeVo> result = smartUserMapper.querySmartSecordPage(page,name);
        return new PageUtils<>(result);
    }

    @Override
    public List<SmartUser> querySmartUsers(List<Integer> departmentIds, String name) {
        List<SmartUser> result = smartUserMapper.querySmartUsers(departmentIds,name);
        return result;
    }

    @Override
    public List<SmartUser> getSmartUserByIds(List<Integer> ids) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<SmartUser>();
        queryWrapper.in("id", ids);
        queryWrapper.eq("is_cancel", 0);
        List<SmartUser> result = smartUserMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * Runs the same query as getSmartUserByIds, with the ids given as strings.
     */
    @Override
    public List<SmartUser> getSmartUserIds(List<String> ids) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<SmartUser>();
        queryWrapper.in("id", ids);
        queryWrapper.eq("is_cancel", 0);
        List<SmartUser> result = smartUserMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * Counts rows instead of loading them, so duplicate ids are not counted twice and cancelled
     * users are left out; ids [1, 1, 2] with both users active gives 2.
     */
    @Override
    public int getSmartUserCountByIds(List<Integer> ids) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<SmartUser>();
        queryWrapper.in("id", ids);
        queryWrapper.eq("is_cancel", 0);
        int result = smartUserMapper.selectCount(queryWrapper);
        return result;
    }

    /**
     * Uses the batch update by id inherited from ServiceImpl instead of the mapper field, and its
     * boolean reports whether the batch succeeded.
     */
    @Override
    public boolean updateUserBatchById(List<SmartUser> users) {
        boolean result = this.updateBatchById(users);
        return result;
    }

    /**
     * Returns how many active users hold this card number, not a user id; 0 means no active user
     * has it.
     */
    @Override
    public Integer querySmartUserByCardNo(String cardNo) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<SmartUser>();
        queryWrapper.eq("card_no", cardNo);
        queryWrapper.eq("is_cancel", 0);
        int existCount = smartUserMapper.selectCount(queryWrapper);
        return existCount;
    }

    /**
     * identity_id must equal the Student enum value, so other identities in the same class are
     * left out.
     */
    @Override
    public List<SmartUser> queryStudentBySchoolClass(Integer schoolClass) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<SmartUser>();
        queryWrapper.eq("school_class", schoolClass);
        queryWrapper.eq("identity_id", eIdentityStatu.Student.getValue());
        queryWrapper.eq("is_cancel", 0);
        List<SmartUser> result = smartUserMapper.selectList(queryWrapper);
        return result;
    }

    @Override
    public int deleteSmartUserById(int id) {
        int result = smartUserMapper.deleteById(id);
        return result;
    }

    /**
     * Deletes by primary key without checking is_cancel and returns the number of rows removed.
     */
    @Override
    public int deleteSmartUserByIds(List<Integer> ids) {
        int result = smartUserMapper.deleteBatchIds(ids);
        return result;
    }

    /**
     * Filters on both id and is_cancel, so a cancelled user comes back as null, the same as an
     * unknown id.
     */
    @Override
    public SmartUser getSmartById(int id) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("is_cancel", 0);
        queryWrapper.eq("id", id);
        SmartUser result = smartUserMapper.selectOne(queryWrapper);
        return result;
    }

    @Override
    public List<AffiliateUserVo> queryAffiliateUserById(Integer id) {
        List<AffiliateUserVo> result = smartUserMapper.queryAffiliateUserById(id);
        return result;
    }

    /**
     * Returns all active students of every class, the unfiltered form of
     * queryStudentBySchoolClass.
     */
    @Override
    public List<SmartUser> queryStudentDatas() {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("is_cancel",0);
        queryWrapper.eq("identity_id",eIdentityStatu.Student.getValue());
        List<SmartUser> result=smartUserMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * Paging is set up as in querySmartUserPages; which users are selected is left entirely to the
     * mapper's warningUserList query.
     */
    @Override
    public PageUtils<UserVo> warningUserList(int currentPage, int pageCount, List<Integer> departmentIds, String name) {
        Page<UserVo> page = new Page<>();
        page.setCurrent(currentPage);
        page.setSize(pageCount);
        IPage<UserVo> result = smartUserMapper.warningUserList(page,departmentIds,name);
        return new PageUtils<>(result);
    }

    /**
     * Returns the mapper's list directly, with no condition added here.
     */
    @Override
    public List<SmartUser> warningPushList() {
        return smartUserMapper.warningPushList();
    }
}
