/*
 * Manages score items stored as a two-level tree: top-level rows have parent_id 0, and child rows
 * carry their parent's id. Rows with deleted = 0 are the live ones. Plain CRUD calls go straight
 * to the score mapper. Each of the three detail queries first loads a term's top-level rows and
 * then runs one child query per top row. The teacher variant reads the same shape from the
 * evaluation-detail mapper for one card number, and the last variant copies the score template
 * into that detail shape with ids cleared and own scores set to zero.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartEvaluateTdetailMapper;
import com.template.mapper.SmartScoreManageMapper;
import com.template.model.evaluate.teacher.SimpleScore;
import com.template.model.evaluate.teacher.SimpleScoreDetailList;
import com.template.model.evaluate.teacher.SmartEvaluateTdetail;
import com.template.model.evaluate.teacher.SmartEvaluateTdetailList;
import com.template.model.evaluate.teacher.SmartScoreManage;
import com.template.model.evaluate.teacher.SmartScoreManageList;
import com.template.model.result.PageUtils;
import com.template.services.SmartScoreManageService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SmartScoreManageServiceImpl extends ServiceImpl<SmartScoreManageMapper, SmartScoreManage> implements SmartScoreManageService {
    /**
     * Mapper for the score template table; every method except queryTeacherScoreDetail reads or
     * writes through it.
     */
    @Autowired
    private SmartScoreManageMapper smartScoreManageMapper;
    /**
     * Mapper for evaluation-detail rows; only queryTeacherScoreDetail uses it.
     */
    @Autowired
    public SmartEvaluateTdetailMapper smartEvaluateTdetailMapper;

    /**
     * Returns the affected row count from the mapper insert, 1 when the row was written.
     */
    @Override
    public int insertSmartScoreManage(SmartScoreManage smartScoreManage) {
        int result = smartScoreManageMapper.insert(smartScoreManage);
        return result;
    }

    /**
     * Matches on the entity's id, so 0 comes back when no row has that id.
     */
    @Override
    public int updateSmartScoreManage(SmartScoreManage smartScoreManage) {
        int result = smartScoreManageMapper.updateById(smartScoreManage);
        return result;
    }

    /**
     * Pages live score items, optionally narrowed by part of the item name.
     */
    @Override
    public PageUtils<SmartScoreManage> queryPageSmartScoreManage(int currentPage, int pageCount, String name) {
        Page<SmartScoreManage> page = new Page<SmartScoreManage>(currentPage, pageCount);
        QueryWrapper<SmartScoreManage> queryWrapper = new QueryWrapper<SmartScoreManage>();
        queryWrapper.eq("deleted", 0);
        // StringUtils.hasText is false for null, empty or whitespace-only names, so the LIKE
        // condition is dropped and every live row is paged; a name of "exam" instead keeps only
        // rows whose score_item contains "exam".
        queryWrapper.like(StringUtils.hasText(name), "score_item", name);
        IPage<SmartScoreManage> result = smartScoreManageMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * Deletes by primary key through the mapper and returns the affected row count, 0 for an
     * unknown id.
     */
    @Override
    public int deleteSmartScoreManageById(int id) {
        int result = smartScoreManageMapper.deleteById(id);
        return result;
    }

    @Override
    public SmartScoreManage getSmartScoreManageById(int id) {
        SmartScoreManage result = smartScoreManageMapper.selectById(id);
        return result;
    }

    /**
     * Returns live items of every term and both levels, top-level and child rows together in one
     * flat list.
     */
    @Override
    public List<SmartScoreManage> getScoreManageList() {
        QueryWrapper<SmartScoreManage> queryWrapper = new QueryWrapper<SmartScoreManage>();
        queryWrapper.eq("deleted", 0);
        List<SmartScoreManage> result = smartScoreManageMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * Runs the caller's wrapper unchanged; no deleted filter is added here, so the caller decides
     * which rows count.
     */
    @Override
    public List<SmartScoreManage> getScoreManageByKey(QueryWrapper<SmartScoreManage> queryWrapper) {
        List<SmartScoreManage> result = smartScoreManageMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * The max-term value comes from the mapper's own query and is returned untouched.
     */
    @Override
    public String getMaxTerm() {
        return smartScoreManageMapper.getMaxTerm();
    }

    /**
     * Builds the term's score tree with one query for top-level rows (parent_id 0, matching term)
     * and then one per top row for its children, so a term with 3 top items costs 4 selects.
     * Children are matched only by parent_id and deleted, not by term, and only two levels are
     * read, so rows below a child are never fetched. An unknown term gives an empty list inside a
     * non-null SimpleScore.
     */
    @Override
    public SimpleScore queryScoreDetail(String term) {
        SimpleScore simpleScore = new SimpleScore();
        QueryWrapper<SmartScoreManage> queryWrapper1 = new QueryWrapper<SmartScoreManage>();
        queryWrapper1.eq("deleted", 0);
        queryWrapper1.eq("parent_id", 0);
        queryWrapper1.eq("term",term);
        List<SmartScoreManage> mainScore = smartScoreManageMapper.selectList(queryWrapper1);
        List<SmartScoreManageList> ls = new ArrayList<>();
        for (int i = 0; i < mainScore.size(); i++) {
            // Fields are copied one by one into the list node so that the node can also hold its
            // children.
            SmartScoreManageList mainScoreManageList = new SmartScoreManageList();
            mainScoreManageList.setId(mainScore.get(i).getId());
            mainScoreManageList.setTerm(mainScore.get(i).getTerm());
            mainScoreManageList.setParentId(mainScore.get(i).getParentId());
            mainScoreManageList.setScoreItem(mainScore.get(i).getScoreItem());
            mainScoreManageList.setScoreNum(mainScore.get(i).getScoreNum());
            mainScoreManageList.setDeleted(mainScore.get(i).getDeleted());
            QueryWrapper<SmartScoreManage> queryWrapper2 = new QueryWrapper<SmartScoreManage>();
            queryWrapper2.eq("deleted", 0);
            queryWrapper2.eq("parent_id", mainScore.get(i).getId());
            List<SmartScoreManage> childScore = smartScoreManageMapper.selectList(queryWrapper2);
            List<SmartScoreManageList> csList = new ArrayList<>();
            for (int j = 0; j < childScore.size(); j++) {
                SmartScoreManageList cs = new SmartScoreManageList();
                cs.setId(childScore.get(j).getId());
                cs.setTerm(childScore.get(j).getTerm());
                cs.setParentId(childScore.get(j).getParentId());
                cs.setScoreItem(childScore.get(j).getScoreItem());
                cs.setScoreNum(childScore.get(j).getScoreNum());
                cs.setDeleted(childScore.get(j).getDeleted());
                csList.add(cs);
            }
            // Set even when no children were found, so a leaf top item gets an empty list rather
            // than null.
            mainScoreManageList.setSmartScoreManageList(csList);
            ls.add(mainScoreManageList);
        }
        simpleScore.setSimpleScoreList(ls);
        return simpleScore;
    }

    /**
     * Same two-level walk as queryScoreDetail, but over evaluation-detail rows, with the top level
     * limited to one term and one card number and each node also carrying ownNum. Children are
     * reached through parent_id alone, so card_no and term are not rechecked on them. With 2 top
     * rows, 3 selects run.
     */
    @Override
    public SimpleScoreDetailList queryTeacherScoreDetail( String term,String cardNo) {
        SimpleScoreDetailList simpleScore = new SimpleScoreDetailList();
        QueryWrapper<SmartEvaluateTdetail> queryWrapper1 = new QueryWrapper<SmartEvaluateTdetail>();
        queryWrapper1.eq("deleted", 0);
        queryWrapper1.eq("parent_id", 0);
        queryWrapper1.eq("term",term);
        queryWrapper1.eq("card_no",cardNo);
        List<SmartEvaluateTdetail> mainScore = smartEvaluateTdetailMapper.selectList(queryWrapper1);
        List<SmartEvaluateTdetailList> ls = new ArrayList<>();
        for (int i = 0; i < mainScore.size(); i++) {
            SmartEvaluateTdetailList smartEvaluateTdetail = new SmartEvaluateTdetailList();
            smartEvaluateTdetail.setId(mainScore.get(i).getId());
            smartEvaluateTdetail.setCardNo(mainScore.get(i).getCardNo());
            smartEvaluateTdetail.setTerm(mainScore.get(i).getTerm());
            smartEvaluateTdetail.setParentId(mainScore.get(i).getParentId());
            smartEvaluateTdetail.setScoreItem(mainScore.get(i).getScoreItem());
            smartEvaluateTdetail.setScoreNum(mainScore.get(i).getScoreNum());
            smartEvaluateTdetail.setOwnNum(mainScore.get(i).getOwnNum());
            smartEvaluateTdetail.setDeleted(mainScore.get(i).getDeleted());
            QueryWrapper<SmartEvaluateTdetail> queryWrapper2 = new QueryWrapper<SmartEvaluateTdetail>();
            queryWrapper2.eq("deleted", 0);
            queryWrapper2.eq("parent_id", mainScore.get(i).getId());
            List<SmartEvaluateTdetail> childScore = smartEvaluateTdetailMapper.selectList(queryWrapper2);
            List<SmartEvaluateTdetailList> csList = new ArrayList<>();
            for (int j = 0; j < childScore.size(); j++) {
                SmartEvaluateTdetailList cs = new SmartEvaluateTdetailList();
                cs.setId(childScore.get(j).getId());
                cs.setCardNo(childScore.get(j).getCardNo());
                cs.setTerm(childScore.get(j).getTerm());
                cs.setParentId(childScore.get(j).getParentId());
                cs.setScoreItem(childScore.get(j).getScoreItem());
                cs.setScoreNum(childScore.get(j).getScoreNum());
                cs.setOwnNum(childScore.get(j).getOwnNum());
                cs.setDeleted(childScore.get(j).getDeleted());
                csList.add(cs);
            }
            smartEvaluateTdetail.setEvaluateList(csList);
            ls.add(smartEvaluateTdetail);
        }
        simpleScore.setSimpleScoreDetailList(ls);
        return simpleScore;
    }

    /**
     * Returns the same SimpleScoreDetailList shape as queryTeacherScoreDetail, but fills it from
     * the term's score template. Every node keeps the template's item name and scoreNum, has no
     * detail id, and has an ownNum of 0.0.
     */
    @Override
    public SimpleScoreDetailList queryNoTeacherScoreDetail(String term) {
        SimpleScoreDetailList simpleScore = new SimpleScoreDetailList();
        QueryWrapper<SmartScoreManage> queryWrapper1 = new QueryWrapper<SmartScoreManage>();
        queryWrapper1.eq("deleted", 0);
        queryWrapper1.eq("parent_id", 0);
        queryWrapper1.eq("term",term);
        List<SmartScoreManage> mainScore = smartScoreManageMapper.selectList(queryWrapper1);
        List<SmartEvaluateTdetailList> ls = new ArrayList<>();
        for (int i = 0; i < mainScore.size(); i++) {
            SmartEvaluateTdetailList mainScoreManageList = new SmartEvaluateTdetailList();
            // Ids stay null because these nodes match no evaluation-detail row; the template id is
            // used only to find the children.
            mainScoreManageList.setId(null);
            mainScoreManageList.setTerm(mainScore.get(i).getTerm());
            // The top node keeps the template's parentId, which the query above fixes at 0, while
            // child nodes get null below.
            mainScoreManageList.setParentId(mainScore.get(i).getParentId());
            mainScoreManageList.setScoreItem(mainScore.get(i).getScoreItem());
            mainScoreManageList.setScoreNum(mainScore.get(i).getScoreNum());
            mainScoreManageList.setOwnNum(0.0);
            mainScoreManageList.setDeleted(mainScore.get(i).getDeleted());
            QueryWrapper<SmartScoreManage> queryWrapper2 = new QueryWrapper<SmartScoreManage>();
            queryWrapper2.eq("deleted", 0);
            queryWrapper2.eq("parent_id", mainScore.get(i).getId());
            List<SmartScoreManage> childScore = smartScoreManageMapper.selectList(queryWrapper2);
            List<SmartEvaluateTdetailList> csList = new ArrayList<>();
            for (int j = 0; j < childScore.size(); j++) {
                SmartEvaluateTdetailList cs = new SmartEvaluateTdetailList();
                cs.setId(null);
                cs.setTerm(childScore.get(j).getTerm());
                // A child's parentId is null rather than the template parent's id, so no node in
                // the result points back at a template row.
                cs.setParentId(null);
                cs.setScoreItem(childScore.get(j).getScoreItem());
                cs.setScoreNum(childScore.get(j).getScoreNum());
                cs.setOwnNum(0.0);
                cs.setDeleted(childScore.get(j).getDeleted());
                csList.add(cs);
            }
            mainScoreManageList.setEvaluateList(csList);
            ls.add(mainScoreManageList);
        }
        simpleScore.setSimpleScoreDetailList(ls);
        return simpleScore;

    }
}
