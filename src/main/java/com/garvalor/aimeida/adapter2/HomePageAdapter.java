/*
 * Builds the rows of a home page list from HomePageDate items, where each item's type picks the
 * layout: a banner with two entry panels, four experts, four enterprises, two fashion entries, two
 * featured video lessons, or a notice grid. getView inflates a row once per view, caches its
 * children in the matching holder stored as the row's tag, and then on each bind refreshes texts
 * and images and tags clickable views with the row position. Clicks on the "more" and entry panels
 * start screens from onClick through the stored context. Every click, whether it navigates or not,
 * is then passed to HomePageClickListener.onViewClick. Banner page taps and notice grid cell taps
 * go to their own listener methods instead.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.home.HomePageDate;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomeMoreFashionNeedActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnFragment;
import com.garvalor.aimeida.ui.home.HomePartyPlayFragment;
import com.garvalor.aimeida.ui.home.MoreEnterpriseActivity;
import com.garvalor.aimeida.ui.home.MoreExpertActivity;
import com.garvalor.aimeida.ui.home.video.VideoListActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.view.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private HomePageClickListener clickListener;
    private List<HomePageDate> pageData;
    /**
     * These four lists are fields shared across getView calls. Each holds whatever the most
     * recently bound banner or notice row assigned, not the data of any particular row.
     */
    private List<String> imgUrls = null;
    private List<String> noticeHeads = null;
    private List<String> noticeNames = null;
    private List<Integer> noticeUserTypes = null;
    private final String tag = "HomePageAdapter";

    /**
     * pageData is kept by reference and read on every call, so edits to it appear once the adapter
     * is notified. clickListener is called from several click paths without a null check, so it
     * must be set.
     */
    public HomePageAdapter(Context context, List<HomePageDate> pageData, HomePageClickListener clickListener) {
        this.context = context;
        this.pageData = pageData;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) { //different view types at diff positions
        // A null list or a position past its end falls back to BaseAdapter's default type 0, which
        // getView then handles as a banner row.
        if (pageData != null && position < pageData.size()) {
            return pageData.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    /**
     * View recycling is keyed by type, so every value that getType returns must lie between 0 and
     * TYPE_COUNT - 1.
     */
    @Override
    public int getViewTypeCount() { //how many item view types are in this adapter
    	//获得所有view的类型数目，这里是6，6个itemView！
        return HomePageDate.TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return pageData != null ? pageData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pageData != null && position < pageData.size() ? pageData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each case creates and rebinds its own holder type. Because recycling is keyed by view
        // type, a convertView arriving in a case was built by that same case, and its tag casts to
        // that holder. Types outside 0 to 5 skip the switch and return convertView as it was
        // received.
        switch (getItemViewType(position)) {
            case 0: //banner
            	BannerViewHolder bannerViewHolder;
            	
            	if (convertView == null) {
            		convertView = inflater.inflate(R.layout.home_page_banner_adapter, null);
            		bannerViewHolder = new BannerViewHolder();
            		
            		bannerViewHolder.pagePartyLearnLayout = (LinearLayout) convertView.findViewById(R.id.pagePartyLearn);
            		bannerViewHolder.pagePartyPlayLayout = (LinearLayout) convertView.findViewById(R.id.pagePartyPlay);
            		bannerViewHolder.bannerLayout = (BannerLayout) convertView.findViewById(R.id.home_page_banner);
            		
            		// Images and the banner click listener are set only here, when the row is
            		// first inflated, so a recycled banner row keeps the images from its first
            		// bind. The result is also kept in the shared imgUrls field.
            		imgUrls = pageData.get(position).getImgUrl();
                    Logger.e(tag, "imgUrl =" + imgUrls);
                    // A fixed list of four image addresses is built on each inflate and used only
                    // as the fallback below.
                    List<String> list=new ArrayList<String>();
            		list.add("http://img3.imgtn.bdimg.com/it/u=2674591031,2960331950&fm=23&gp=0.jpg");  
            		list.add("http://img0.imgtn.bdimg.com/it/u=1095909580,3513610062&fm=23&gp=0.jpg");  
            		list.add("http://img5.imgtn.bdimg.com/it/u=3639664762,1380171059&fm=23&gp=0.jpg");  
            		list.add("http://img5.imgtn.bdimg.com/it/u=3639664762,1380171059&fm=23&gp=0.jpg");  
            		// An empty image list from the item makes the banner show the fixed list
            		// instead. Any non-empty list is shown as given.
            		if (imgUrls.size() == 0) {
            			bannerViewHolder.bannerLayout.setViewUrls(list);
            		}else {
            			bannerViewHolder.bannerLayout.setViewUrls(imgUrls);
            		}            		
                         
                    bannerViewHolder.bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clickListener.onBannerItemClick(position);
                        }
                    });
            		
            		convertView.setTag(bannerViewHolder);
            		
            	}else {
            		bannerViewHolder = (BannerViewHolder) convertView.getTag();
            	}
            	// Each clickable view stores the row position with its own id as the key, so
            	// whatever handles onViewClick can read back which row was tapped by calling
            	// getTag with the same id. The tags are rewritten on every bind because recycled
            	// rows change position.
            	bannerViewHolder.bannerLayout.setTag(R.id.home_page_banner, position);
            	// The two entry panels use the adapter as their listener, and onClick starts a
            	// screen for each before forwarding the click.
            	bannerViewHolder.pagePartyLearnLayout.setOnClickListener(this);
            	bannerViewHolder.pagePartyLearnLayout.setTag(R.id.pagePartyLearn,position);
            	bannerViewHolder.pagePartyPlayLayout.setOnClickListener(this);
            	bannerViewHolder.pagePartyPlayLayout.setTag(R.id.pagePartyPlay, position);

                break;
            case 1: //expert
            	ExpertViewHolder expertViewHolder; //专家的holder
            	// The expert layout's nine views are looked up only on first inflate. Later binds
            	// reuse them through the holder.
            	if (convertView == null) {
            		convertView = inflater.inflate(R.layout.home_page_expert_adapter, null);
            		expertViewHolder = new ExpertViewHolder();
            		
            		expertViewHolder.moreExpertLayout = (LinearLayout) convertView.findViewById(R.id.moreExpert);
            		expertViewHolder.expertFirstImage = (SimpleDraweeView) convertView.findViewById(R.id.expert_first_head_image);
            		expertViewHolder.expertFirstName = (TextView) convertView.findViewById(R.id.expert_first_head_name);
            		expertViewHolder.expertSecondImage = (SimpleDraweeView) convertView.findViewById(R.id.expert_second_head_image);
            		expertViewHolder.expertSecondName = (TextView) convertView.findViewById( R.id.expert_second_head_name);
            		expertViewHolder.expertThreeImage = (SimpleDraweeView) convertView.findViewById(R.id.expert_three_head_image);
            		expertViewHolder.expertThirdName = (TextView) convertView.findViewById(R.id.expert_three_head_name);
            		expertViewHolder.expertFourImage = (SimpleDraweeView) convertView.findViewById(R.id.expert_four_head_image);
            		expertViewHolder.expertFourthName = (TextView) convertView.findViewById(R.id.expert_four_head_name);
            		
            		convertView.setTag(expertViewHolder);
            		
            	}else {
            		expertViewHolder = (ExpertViewHolder) convertView.getTag();
            	}	
            	
            	// The "more" panel opens MoreExpertActivity from onClick. The four slots below are
            	// then filled from separate getters on the item, with each image tagged and
            	// clickable and each name set as text only.
            	expertViewHolder.moreExpertLayout.setOnClickListener(this);
            	expertViewHolder.moreExpertLayout.setTag(R.id.moreExpert, position);

                // A tap on an expert image has no case in onClick, so it reaches the listener only
                // through onViewClick, with this tag identifying the row.
                expertViewHolder.expertFirstImage.setTag(R.id.expert_first_head_image, position);
            	expertViewHolder.expertFirstImage.setImageURI(pageData.get(position).getExpertFirstHeadImage());
            	expertViewHolder.expertFirstName.setText(pageData.get(position).getExpertFirstHeadName());
            	expertViewHolder.expertFirstImage.setOnClickListener(this);

            	expertViewHolder.expertSecondImage.setTag(R.id.expert_second_head_image, position);
                expertViewHolder.expertSecondImage.setOnClickListener(this);
            	expertViewHolder.expertSecondImage.setImageURI(pageData.get(position).getExpertSecondHeadImage());
            	expertViewHolder.expertSecondName.setText(pageData.get(position).getExpertSecondHeadName());

            	expertViewHolder.expertThreeImage.setTag(R.id.expert_three_head_image, position);
                expertViewHolder.expertThreeImage.setOnClickListener(this);
            	expertViewHolder.expertThreeImage.setImageURI(pageData.get(position).getExpertThreeHeadImage());
            	expertViewHolder.expertThirdName.setText(pageData.get(position).getExpertThreeHeadName());

                expertViewHolder.expertFourImage.setTag(R.id.expert_four_head_image, position);
                expertViewHolder.expertFourImage.setOnClickListener(this);
            	expertViewHolder.expertFourImage.setImageURI(pageData.get(position).getExpertFourHeadImage());
            	expertViewHolder.expertFourthName.setText(pageData.get(position).getExpertFourHeadName());
            	
            	
                break;
            case 2: //enterprise
                EnterpriseViewHolder enterpriseViewHolder;
                // The enterprise layout is inflated and its nine views cached once per row view,
                // the same way as the expert row.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_page_enterprise_adapter, null);

                    enterpriseViewHolder = new EnterpriseViewHolder();
                    
                    enterpriseViewHolder.moreEnterpriseLayout = (LinearLayout)convertView.findViewById(R.id.moreEnterprise);
                    enterpriseViewHolder.enterpriseOneImage = (SimpleDraweeView) convertView.findViewById(R.id.enterprise_one_head_image);
                    enterpriseViewHolder.enterpriseTwoImage = (SimpleDraweeView) convertView.findViewById(R.id.enterprise_two_head_image);
                    enterpriseViewHolder.enterpriseThreeImage = (SimpleDraweeView) convertView.findViewById(R.id.enterprise_three_head_image);
                    enterpriseViewHolder.enterpriseFourImage = (SimpleDraweeView) convertView.findViewById(R.id.enterprise_four_head_image);

                    enterpriseViewHolder.enterpriseOneName = (TextView) convertView.findViewById(R.id.enterprise_one_head_name);
                    enterpriseViewHolder.enterpriseTwoName = (TextView) convertView.findViewById(R.id.enterprise_two_head_name);
                    enterpriseViewHolder.enterpriseThreeName = (TextView) convertView.findViewById(R.id.enterprise_three_head_name);
                    enterpriseViewHolder.enterpriseFourName = (TextView) convertView.findViewById(R.id.enterprise_four_head_name);
                    
                    convertView.setTag(enterpriseViewHolder);
                } else {
                    enterpriseViewHolder = (EnterpriseViewHolder) convertView.getTag();
                }
                // This follows the same four-slot pattern as the expert row: the "more" panel
                // navigates in onClick, while image taps only reach onViewClick, and names get no
                // listener.
                enterpriseViewHolder.moreEnterpriseLayout.setOnClickListener(this);
                enterpriseViewHolder.moreEnterpriseLayout.setTag(R.id.moreEnterprise, position);

                enterpriseViewHolder.enterpriseOneImage.setTag(R.id.enterprise_one_head_image,position);
            	enterpriseViewHolder.enterpriseOneImage.setOnClickListener(this);
            	enterpriseViewHolder.enterpriseOneName.setText(pageData.get(position).getEnterpriseOneHeadName());
            	enterpriseViewHolder.enterpriseOneImage.setImageURI(pageData.get(position).getEnterpriseOneHeadImage());
            	
            	enterpriseViewHolder.enterpriseTwoImage.setTag(R.id.enterprise_two_head_image,position);
            	enterpriseViewHolder.enterpriseTwoImage.setOnClickListener(this);
            	enterpriseViewHolder.enterpriseTwoName.setText(pageData.get(position).getEnterpriseTwoHeadName());
            	enterpriseViewHolder.enterpriseTwoImage.setImageURI(pageData.get(position).getEnterpriseTwoHeadImage());
            	
            	enterpriseViewHolder.enterpriseThreeImage.setTag(R.id.enterprise_three_head_image, position);
            	enterpriseViewHolder.enterpriseThreeImage.setOnClickListener(this);
            	enterpriseViewHolder.enterpriseThreeName.setText(pageData.get(position).getEnterpriseThreeHeadName());
            	enterpriseViewHolder.enterpriseThreeImage.setImageURI(pageData.get(position).getEnterpriseThreeHeadImage());
            	
            	enterpriseViewHolder.enterpriseFourImage.setTag(R.id.enterprise_four_head_image, position);
            	enterpriseViewHolder.enterpriseFourImage.setOnClickListener(this);
            	enterpriseViewHolder.enterpriseFourName.setText(pageData.get(position).getEnterpriseFourHeadName());
            	enterpriseViewHolder.enterpriseFourImage.setImageURI(pageData.get(position).getEnterpriseFourHeadImage());
            	
                break;
            case 3: //fashion
                FashionViewHolder fashionViewHolder;
                // The fashion row caches its "more" panel, two outer entry layouts, and a cover,
                // content text and like count for each of the two entries.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_page_fashion_adapter, null);

                    fashionViewHolder = new FashionViewHolder();
                    
                    fashionViewHolder.moreFashionLayout = (LinearLayout) convertView.findViewById(R.id.moreFashion); //更多
                    
                    fashionViewHolder.fashionOneLayout = (LinearLayout) convertView.findViewById(R.id.fashionOne); //外LinearLayout
                    fashionViewHolder.fashionTwoLayout = (LinearLayout) convertView.findViewById(R.id.fashionTwo);
                    
                    
                    fashionViewHolder.fashionOneCover = (SimpleDraweeView) convertView.findViewById(R.id.fashion_one_cover); //封面
                    fashionViewHolder.fashionTwoCover = (SimpleDraweeView) convertView.findViewById(R.id.fashion_two_cover);
                    
                    fashionViewHolder.fashionOneContent = (TextView) convertView.findViewById(R.id.fashion_one_content); //内容
                    fashionViewHolder.fashionTwoContent = (TextView) convertView.findViewById(R.id.fashion_two_content);
                    
                    fashionViewHolder.fashionOnePrise = (TextView) convertView.findViewById(R.id.fashion_one_prise);   //赞
                    fashionViewHolder.fashionTwoPrise = (TextView) convertView.findViewById(R.id.fashion_two_prise);
                    
                    convertView.setTag(fashionViewHolder);
                } else {
                    fashionViewHolder = (FashionViewHolder) convertView.getTag();
                }
                
                fashionViewHolder.moreFashionLayout.setTag(R.id.moreFashion,position);
                fashionViewHolder.moreFashionLayout.setOnClickListener(this);
                
                
                // The outer layouts and the covers of both entries are all clickable and tagged. A
                // tap on a cover arrives with the cover's id, while a tap elsewhere in the entry
                // arrives with the layout's id.
                fashionViewHolder.fashionOneLayout.setOnClickListener(this);
                fashionViewHolder.fashionOneLayout.setTag(R.id.fashionOne, position);
                
                fashionViewHolder.fashionTwoLayout.setOnClickListener(this);
                fashionViewHolder.fashionTwoLayout.setTag(R.id.fashionTwo, position);
                
                fashionViewHolder.fashionOneCover.setTag(R.id.fashion_one_cover, position);
                fashionViewHolder.fashionOneCover.setOnClickListener(this);
                // Covers, contents and like counts are rebound on every call, so a recycled
                // fashion row always shows the current item's two entries.
                fashionViewHolder.fashionOneCover.setImageURI(pageData.get(position).getFashionOneCover());
                
                fashionViewHolder.fashionTwoCover.setTag(R.id.fashion_two_cover, position);
                fashionViewHolder.fashionTwoCover.setOnClickListener(this);
                fashionViewHolder.fashionTwoCover.setImageURI(pageData.get(position).getFashionTwoCover());
                
                fashionViewHolder.fashionOneContent.setText(pageData.get(position).getFashionOneContent());
                fashionViewHolder.fashionTwoContent.setText(pageData.get(position).getFashionTwoContent());

                fashionViewHolder.fashionOnePrise.setText(pageData.get(position).getFashionOnePrise());
                // Logs the first entry's like count at error level on each bind of a fashion row.
                Logger.e("nsc","data.get(position).getFashionOnePrise()="+pageData.get(position).getFashionOnePrise());
                fashionViewHolder.fashionTwoPrise.setText(pageData.get(position).getFashionTwoPrise());
                
                break;
            case 4: //featured video lesson
                FeatureVideoViewHolder featureVideoViewHolder;
                // The video lesson row caches a "more" panel, two entry layouts, and an image,
                // title and like count for each of the two lessons.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_page_featured_video_lesson_adapter, null);

                    featureVideoViewHolder = new FeatureVideoViewHolder();
                    
                    //赞
                    featureVideoViewHolder.videoPrise1 = (TextView)convertView.findViewById(R.id.select_video_prise1);
                    featureVideoViewHolder.videoPrise2 = (TextView)convertView.findViewById(R.id.select_video_prise2);
                    //看更多
                    featureVideoViewHolder.moreSelectVideoLayout = (RelativeLayout) convertView.findViewById(R.id.moreSelectVideo);
                    
                    //第一条
                    featureVideoViewHolder.selectVideoOneLayout = (LinearLayout) convertView.findViewById(R.id.selectVideoOne);
                    
                    //第二条
                    featureVideoViewHolder.selectVideoTwoLayout = (LinearLayout) convertView.findViewById(R.id.selectVideoTwo);
                    //图片
                    featureVideoViewHolder.videoLessonImage1 = (SimpleDraweeView) convertView.findViewById(R.id.feature_video_lesson_img1);
                    featureVideoViewHolder.videoLessonImage2 = (SimpleDraweeView) convertView.findViewById(R.id.feature_video_lesson_img2);
                    //标题
                    featureVideoViewHolder.videoTitle1 = (TextView) convertView.findViewById(R.id.feature_video_title1);
                    featureVideoViewHolder.videoTitle2 = (TextView) convertView.findViewById(R.id.feature_video_title2);
                    
                    
                    convertView.setTag(featureVideoViewHolder);
                } else {
                    featureVideoViewHolder = (FeatureVideoViewHolder) convertView.getTag();
                }
                // The "more" panel, both entry layouts and both lesson images get the adapter as
                // listener and a position tag. Only moreSelectVideo has a navigation case in
                // onClick, so the rest reach the listener only through onViewClick.
                featureVideoViewHolder.moreSelectVideoLayout.setOnClickListener(this);
                featureVideoViewHolder.moreSelectVideoLayout.setTag(R.id.moreSelectVideo, position);
                
                featureVideoViewHolder.selectVideoOneLayout.setOnClickListener(this);
                featureVideoViewHolder.selectVideoOneLayout.setTag(R.id.selectVideoOne, position);
                
                featureVideoViewHolder.selectVideoTwoLayout.setOnClickListener(this);
                featureVideoViewHolder.selectVideoTwoLayout.setTag(R.id.selectVideoTwo, position);
                
                featureVideoViewHolder.videoLessonImage1.setTag(R.id.feature_video_lesson_img1, position);
                featureVideoViewHolder.videoLessonImage1.setOnClickListener(this);
                featureVideoViewHolder.videoLessonImage1.setImageURI(pageData.get(position).getFeatureVideoLessonImg1());
                
                featureVideoViewHolder.videoLessonImage2.setTag(R.id.feature_video_lesson_img2, position);
                featureVideoViewHolder.videoLessonImage2.setOnClickListener(this);
                featureVideoViewHolder.videoLessonImage2.setImageURI(pageData.get(position).getFeatureVideoLessonImg2());
                
                featureVideoViewHolder.videoTitle1.setText(pageData.get(position).getFeatureVideoTitle1());
                featureVideoViewHolder.videoTitle2.setText(pageData.get(position).getFeatureVideoTitle2());
                
                featureVideoViewHolder.videoPrise1.setText(pageData.get(position).getSelectVideoPrise1());
                featureVideoViewHolder.videoPrise2.setText(pageData.get(position).getSelectVideoPrise2());
                
                break;
                
            case 5: //fashion notice
                NoticeViewHolder noticeViewHolder;
                // Unlike the other rows, the notice row's main content is a nested grid whose
                // adapter is replaced on every bind rather than cached in the holder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_page_fashion_notice_adapter, null);

                    noticeViewHolder = new NoticeViewHolder();
                    noticeViewHolder.moreNoticeLayout = (LinearLayout) convertView.findViewById(R.id.moreNotice); //更多
                    noticeViewHolder.noticeGridView = (MyGridView) convertView.findViewById(R.id.homeGridView);
                    
                    noticeViewHolder.fashionNeedLayout = (LinearLayout) convertView.findViewById(R.id.fashion_need_linearLayout);
                    noticeViewHolder.hideLayout = (RelativeLayout) convertView.findViewById(R.id.fashion_relativeLayout_hide);
                    
                    convertView.setTag(noticeViewHolder);
                } else {
                    noticeViewHolder = (NoticeViewHolder) convertView.getTag();
                }
                noticeViewHolder.moreNoticeLayout.setOnClickListener(this);
                noticeViewHolder.moreNoticeLayout.setTag(R.id.moreNotice, position);

                
                // The three lists are read from the current item on each bind and also stored in
                // the shared fields, overwriting whatever an earlier notice row left there.
                noticeHeads = pageData.get(position).getFashionNoticeHead();
                noticeNames = pageData.get(position).getFashionNoticeName();
                noticeUserTypes = pageData.get(position).getFashionNoticeUserType();

                Logger.e(tag,"headUrl=" + noticeHeads +"content=" + noticeNames +"====");
                
                //设置adapter
                noticeViewHolder.noticeGridView.setAdapter(new HomeAdapter(context,noticeHeads,noticeNames,noticeUserTypes));
            	// A fresh listener is also set on each bind and captures this row's position. It
            	// reports both the row position and the tapped cell index through
            	// onNoticeItemClick.
            	noticeViewHolder.noticeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position1, long id) {
						clickListener.onNoticeItemClick(position, position1);
					}
				});
                break;
        }
        return convertView;

    }

    //专家holder
    public final class ExpertViewHolder {
    	/**
    	 * The name fields' number words differ from those of the image fields, but each name pairs
    	 * with the image of the same slot, for example expertThreeImage with expertThirdName.
    	 */
    	public LinearLayout moreExpertLayout;
        public SimpleDraweeView expertFirstImage;
        public TextView expertFirstName;
        public SimpleDraweeView expertSecondImage;
        public TextView expertSecondName;
        public SimpleDraweeView expertThreeImage;
        public TextView expertThirdName;
        public SimpleDraweeView expertFourImage;
        public TextView expertFourthName;
    }

    //企业holder
    public final class EnterpriseViewHolder {
        /**
         * Four image and name pairs plus the "more" panel. Only the panel and the images receive
         * click listeners in getView.
         */
        public LinearLayout moreEnterpriseLayout;
        public SimpleDraweeView enterpriseOneImage;
        public SimpleDraweeView enterpriseTwoImage;
        public SimpleDraweeView enterpriseThreeImage;
        public SimpleDraweeView enterpriseFourImage;
        public TextView enterpriseOneName;
        public TextView enterpriseTwoName;
        public TextView enterpriseThreeName;
        public TextView enterpriseFourName;
    }
   
    //潮销holder
    public final class FashionViewHolder {
        /**
         * The two outer layouts wrap the covers, so both the layouts and the covers are registered
         * as separate click targets.
         */
        public LinearLayout fashionOneLayout;
        public LinearLayout fashionTwoLayout;
        public LinearLayout moreFashionLayout;
        public SimpleDraweeView fashionOneCover;
        public SimpleDraweeView fashionTwoCover;
        public TextView fashionOneContent;
        public TextView fashionTwoContent;
        public TextView fashionOnePrise;
        public TextView fashionTwoPrise;
    }

    //精品视频课holder
    public final class FeatureVideoViewHolder {
        //外部分
        public RelativeLayout moreSelectVideoLayout;
        /**
         * Of these targets only moreSelectVideoLayout is handled by onClick. The entry layouts and
         * lesson images are forwarded to the listener alone.
         */
        public LinearLayout selectVideoOneLayout;
        public LinearLayout selectVideoTwoLayout;
        //图片
        public SimpleDraweeView videoLessonImage1;
        public SimpleDraweeView videoLessonImage2;
        //标题
        public TextView videoTitle1;
        public TextView videoTitle2;
        //赞
        public TextView videoPrise1;
        public TextView videoPrise2;
    }

    //带gridView的通告holder
    public final class NoticeViewHolder {
        public LinearLayout moreNoticeLayout;
        public LinearLayout fashionNeedLayout;
        public RelativeLayout hideLayout;
        
        /**
         * Although private, this field is read and written from getView because Java lets an
         * enclosing class reach the private members of its nested classes.
         */
        private MyGridView noticeGridView;

    }

    //banner的holder
    public final class BannerViewHolder {
        /**
         * The two panels get their listener and position tag on every bind. The banner's images
         * and page listener are set only on first inflate.
         */
        public LinearLayout pagePartyLearnLayout;
        public LinearLayout pagePartyPlayLayout;
        public BannerLayout bannerLayout;
    }

    /**
     * onNoticeItemClick receives the list row position first and the grid cell index second.
     * onBannerItemClick receives the banner page index. onViewClick receives every view that
     * reaches onClick.
     */
    public interface HomePageClickListener {
        void onNoticeItemClick(int pos, int position);
        void onBannerItemClick(int position);
        void onViewClick(View v);
    }

    @Override
    public void onClick(View v) {
        // Navigation cases build an explicit Intent for a class and start it from the adapter's
        // context. Ids with no case fall to default and only reach the listener after the switch.
        switch (v.getId()) {
        case R.id.pagePartyLearn:
        	Intent intent = new Intent(context, HomePartyLearnFragment.class);
        	context.startActivity(intent);
        	break;

        case R.id.pagePartyPlay:
        	Intent intent1 = new Intent(context, HomePartyPlayFragment.class);
        	context.startActivity(intent1);
        	
        	break;
        case R.id.moreEnterprise:
        	Intent intent2 = new Intent(context, MoreEnterpriseActivity.class);
        	context.startActivity(intent2);
        	break;
        case R.id.moreExpert:
        	Intent intent3 = new Intent(context, MoreExpertActivity.class);
        	context.startActivity(intent3);
        	break;
        case R.id.moreFashion:
        	// moreFashion and moreSelectVideo open the same VideoListActivity and differ only in
        	// the videoType extra, 2 here and 3 below.
        	Intent intent4 = new Intent(context, VideoListActivity.class);
        	intent4.putExtra("videoType",2);
        	context.startActivity(intent4);
        	break;
        case R.id.moreNotice:
        	// The notice list screen opens only when the stored user type is not 1 and the stored
        	// user id is not 0. In either of those cases a short toast appears instead and no
        	// screen starts.
        	if (AccountPrefs.getInstance().getUserType() == 1 || AccountPrefs.getInstance().getUserId() == 0) {
        		Toast.makeText(context, "请申请成为企业或机构!", Toast.LENGTH_SHORT).show();
			}else {
				Intent intent5 = new Intent(context, HomeMoreFashionNeedActivity.class);
				context.startActivity(intent5);
			}
        	
        	
        	break;
        case R.id.moreSelectVideo:
        	Intent intent6 = new Intent(context,VideoListActivity.class);
        	intent6.putExtra("videoType", 3);
        	context.startActivity(intent6);
        	break;

        default:
        	break;
        }
        
        // This runs after the switch for every id, so the listener also sees the taps that already
        // started a screen above, as well as those on slots and images with no case of their own.
        clickListener.onViewClick(v);
    }
}
