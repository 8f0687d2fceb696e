/*
 * Pager adapter over a list of BaseFragment pages, with tab titles taken from either an array or a
 * list given at construction. Pages come straight from the list by position. destroyItem is
 * overridden with an empty body, so pages that move off screen keep their fragments.
 */
package com.telrotec.sdwan.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : Fragment适配器<br>
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    protected List<BaseFragment> mFragmentList;

    protected String [] mTitles;
    protected ArrayList<String> titleList;

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList, String[] mTitles) {
        super(fm);
        // A null list becomes an empty one, so isEmpty() is false after construction unless a
        // subclass later sets the field to null.
        this.mFragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        this.mTitles=mTitles;
    }

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList, ArrayList<String> mTitles) {
        super(fm);
        this.mFragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        this.titleList=mTitles;
    }

    public void setBaseFragmentAdapter(List<BaseFragment> fragmentList) {
    }

    /**
     * 添加一个Fragment
     * @param fragment 要添加的Fragment
     */
    public void add(BaseFragment fragment) {
        // The list is rebuilt only when it is null; otherwise fragments are appended in place to
        // whatever list is held, including one the caller passed in.
        if(isEmpty()) mFragmentList=new ArrayList<>();
        mFragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int i) {
        return isEmpty() ? null : mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : mFragmentList.size();
    }

    /**
     * 判空
     * @return  true or false
     */
    public boolean isEmpty() {
        return mFragmentList == null;
    }

    public List<BaseFragment> getmFragmentList() {
        return mFragmentList;
    }

    /**
     * 重写这个方法，将设置每个Tab的标题
     *
     * @param position 位置
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title ;
        // The array wins when it is set; otherwise the list from the second constructor is used. A
        // position past either one's end throws.
        if(mTitles!=null){
            title=mTitles[position];
        }else{
            title=titleList.get(position);
        }
        return title;
    }

    // 不销毁Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
