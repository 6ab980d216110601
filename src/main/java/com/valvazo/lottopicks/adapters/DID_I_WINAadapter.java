/*
 * Feeds a list with one row per drawn result of a single DID_I_Win object. Each row shows the draw
 * date, the multiplier, the drawn balls and each checked ticket for that draw. getView reads the
 * row's ResultMatches by position and lays the drawn numbers into shelves from getLuckShelf. For
 * each Matches entry, it then lays the ticket's picks into shelves from getLuckyMatchShelf and
 * stars the numbers found in that entry's Match. Both helpers size their shelves at six balls
 * each, and a ball at running index n goes into shelf n/6.
 */
package com.valvazo.lottopicks.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.DID_I_Win;
import com.valvazo.lottopicks.model.Match;
import com.valvazo.lottopicks.model.Matches;
import com.valvazo.lottopicks.model.Result;
import com.valvazo.lottopicks.model.ResultMatches;
import com.valvazo.lottopicks.utils.ColorUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.PickBall;

public class DID_I_WINAadapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Source of every row: getCount, getItem and getView all index into its result_matches list,
	 * and its name selects the ball colours and the no-match wording.
	 */
	private DID_I_Win _didIWin;

	public DID_I_WINAadapter(DID_I_Win didIWin)
	{
		_didIWin=didIWin;
		layoutInflater=(LayoutInflater)ApplicationContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount ()
	{
		return _didIWin.getResult_matches().size();
	}
	@Override
	public ResultMatches getItem (int position)
	{
		return  _didIWin.getResult_matches().get(position);
	}

	@Override
	public long getItemId(int position) {
		return _didIWin.getLottery_id();
	}
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		Holder holder=null;
		int _general;
		// _special stays 0 when the draw has no special balls, so the shelf count below then uses
		// only the general balls.
		int  _special=0;
		PickBall result;
		LinearLayout[] resultLayouts;
		RelativeLayout[] mathescontainer;
		String lotteryName=null;
		// A new row inflates the layout and caches its views in a Holder tag, while a recycled row
		// reuses the cached views. Every text and visibility below must therefore be set on both
		// paths.
		if(convertView==null)
		{
			convertView=layoutInflater.inflate(R.layout.didiwin_list, null);
			holder= new Holder();
			holder.dateTextview=(TextView)convertView.findViewById(R.id.didIwinList_resultDateText);
			holder.specialPlayTextView=(TextView)convertView.findViewById(R.id.didIwinList_specialPlay);
			holder.resultShelfContainer=(LinearLayout)convertView.findViewById(R.id.didIwinList_resultShelfConatiner);
			holder.matchesShelfContainer=(LinearLayout)convertView.findViewById(R.id.didIwinList_matchesResultConatiner);
			convertView.setTag(holder);
		}
		holder=(Holder)convertView.getTag();
		lotteryName=_didIWin.getName();
		ResultMatches resultMatches=_didIWin.getResult_matches().get(position);
		holder.dateTextview.setText(TextUtils.dateFormat(resultMatches.getResult().getDate()));
		{

			Result result_obj=_didIWin.getResult_matches().get(position).getResult();
			String specialPlayName="",specialPlayValue="";
			// The multiplier label is shown only when both its name and value are non-empty,
			// joined by two spaces; otherwise the text is cleared so a recycled row does not keep
			// an old label.
			if(result_obj.getDraw().getMultiplier()!=null )
			{
				specialPlayName=result_obj.getDraw().getMultiplier().getName();
				specialPlayValue=result_obj.getDraw().getMultiplier().getValue();
			}
			if(TextUtils.notEmpty(specialPlayName)&& TextUtils.notEmpty(specialPlayValue))
				holder.specialPlayTextView.setText(specialPlayName+"  "+specialPlayValue);
			else
				holder.specialPlayTextView.setText("");
            //getting results
			String[] generalpicks=TextUtils.getArray(result_obj.getDraw().getGeneral().trim());
			String specialpicks[]=null;
			if(result_obj.getDraw().getSpecial()!=null)
				specialpicks=TextUtils.getArray(result_obj.getDraw().getSpecial().getValue());
			if(specialpicks!=null)
				_special=specialpicks.length;
			 _general=generalpicks.length;

			// The shelf count is the ceiling of the ball total over six: 5 general plus 1 special
			// make 6 balls and one shelf, while 7 balls make two.
			resultLayouts=getLuckShelf((_general+_special), holder.resultShelfContainer);
			//six balls per shelf
			int index=0;
			for(int i=0;i<generalpicks.length;i++)
			{
				// index ends at the last general position, so the special loop's pre-increment
				// continues the sequence. With 5 general balls, the first special gets index 5 on
				// shelf 0 and a second gets index 6 on shelf 1.
				index=i;
				result=(PickBall)layoutInflater.inflate(R.layout.inflate_pick_ball, null);
				result.setStarImageVisibility(View.GONE);
				result.setText(generalpicks[i].trim());
				result.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(),false,false));
				result.setBackgroundResource(ColorUtils.getPickBallBackground(_didIWin.getName().trim(), false));
				resultLayouts[index/6].addView(result);
			}
			if(specialpicks!=null)
				for(int i=0;i<specialpicks.length;i++)
				{
					index++;
					result=(PickBall)layoutInflater.inflate(R.layout.inflate_pick_ball, null);
					result.setStarImageVisibility(View.GONE);
					result.setText(specialpicks[i].trim());
					result.setBackgroundResource(ColorUtils.getPickBallBackground(_didIWin.getName().trim(), true));
					result.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(), true, false));
					resultLayouts[index/6].addView(result);
				}
			specialpicks=null;

		}


		//matches

		holder.matchesShelfContainer.removeAllViews();
		// The container is cleared once, before this loop, because getLuckyMatchShelf only
		// appends. Each Matches entry adds its own shelves, so two checked tickets appear stacked
		// in one row.
		for(int j=0;j<resultMatches.getMatches().size();j++)
		{
			// Counts are reset per ticket, so a ticket without a special pick does not inherit the
			// previous ticket's special count.
			_special=_general=0;
			Match match=null;
			Matches currentMatches=resultMatches.getMatches().get(j);
		    match=currentMatches.getMatch();
			String general_matched[]=null,special_matched[]=null;
			// With no Match, both matched arrays stay null and every pick below is drawn unstarred
			// in its plain colour.
			if(match!=null)
			{
				general_matched=TextUtils.getArray(match.getGeneral_matching_numbers() );
				if(match.getSpecial_matching_numbers()!=null)
				 special_matched=TextUtils.getArray(match.getSpecial_matching_numbers());
			}
			String[] generalpicks=TextUtils.getArray(currentMatches.getGeneral_pick());
			String[] specialpicks= null;
			if(TextUtils.notEmpty(currentMatches.getSpecial_pick()))
			{
			 specialpicks=TextUtils.getArray(currentMatches.getSpecial_pick());
			  _special=specialpicks.length;
			}
			_general=generalpicks.length;
			PickBall pick;

			mathescontainer=getLuckyMatchShelf((_general+_special), holder.matchesShelfContainer);
			//six balls per shelf
			LinearLayout linearLayoutShelf;
			int index=0;
			for(int i=0;i<generalpicks.length;i++)
			{
				index=i;
				pick=(PickBall)layoutInflater.inflate(R.layout.inflate_pick_ball, null);
				pick.setStarImageVisibility(View.GONE);
				pick.setText(generalpicks[i].trim());
				if(general_matched!=null)
				{
					// A pick found among the matched numbers gets the star and the matched text
					// colour; getTextColor's last flag is true only in this branch and its special
					// counterpart.
					if(TextUtils.isMatch(generalpicks[i].trim(), general_matched))
					{
						pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(),false,true));
						pick.setStarImageVisibility(View.VISIBLE);
					}
					else
					{
						pick.setStarImageVisibility(View.GONE);
						pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(),false,false));
					}
				}
				else
					pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(),false,false));
				pick.setBackgroundResource(ColorUtils.getPickBallBackground(_didIWin.getName().trim(), false));
				// Each match shelf is a RelativeLayout whose first child holds the balls; children
				// 1 to 3 on the last shelf are the labels filled below.
				linearLayoutShelf=(LinearLayout)mathescontainer[index/6].getChildAt(0);
				linearLayoutShelf.addView(pick);
			}
			if(specialpicks!=null)
				for(int i=0;i<specialpicks.length;i++)
				{
					index++;
					pick=(PickBall)layoutInflater.inflate(R.layout.inflate_pick_ball, null);
					pick.setStarImageVisibility(View.GONE);
					pick.setText(specialpicks[i].trim());
					pick.setBackgroundResource(ColorUtils.getPickBallBackground(_didIWin.getName().trim(),true));
					if(special_matched!=null)
					{
						if(TextUtils.isMatch(specialpicks[i].trim(), special_matched))
						{
							pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(), true, true));
							pick.setStarImageVisibility(View.VISIBLE);
						}
						else
						{
							pick.setStarImageVisibility(View.GONE);
							pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(), true, false));
						}
					}
					else
						pick.setTextColor(ColorUtils.getTextColor(_didIWin.getName().trim(), true, false));
					linearLayoutShelf=(LinearLayout)mathescontainer[index/6].getChildAt(0);
					linearLayoutShelf.addView(pick);
				}


			// The amount labels are read from the ticket's last shelf, the only one
			// getLuckyMatchShelf leaves with children 1 and 2 visible.
			if(match!=null)
			{

				String won=match.getAmount_won()+"";
				String sp=match.getSpecial_amount()+"";
				TextView wonTextView=(TextView)mathescontainer[mathescontainer.length-1].getChildAt(1);
				TextView nomatchTextView=(TextView)mathescontainer[mathescontainer.length-1].getChildAt(2);
				TextView allJackpotsPlus=(TextView)mathescontainer[mathescontainer.length-1].getChildAt(3);
				// When both amounts are zero, the win labels are hidden. The no-match label
				// appears only for the names Mega Millions and Powerball, which are trimmed and
				// compared ignoring case.
				if(0==match.getAmount_won() && 0==match.getSpecial_amount())
				{
						allJackpotsPlus.setVisibility(View.GONE);
						wonTextView.setVisibility(View.GONE);
						if(lotteryName.trim().equalsIgnoreCase("Mega Millions") || lotteryName.trim().equalsIgnoreCase("Powerball"))
						{
						nomatchTextView.setVisibility(View.VISIBLE);
						}
						else
							nomatchTextView.setVisibility(View.GONE);
					}
					
					else
					{
						wonTextView.setVisibility(View.VISIBLE);
						allJackpotsPlus.setVisibility(View.VISIBLE);
						// Amounts show as two dollar values split by a slash, e.g. 4 won and 2
						// special give "$4/$2".
						allJackpotsPlus.setText("$"+won+"/"+"$"+sp);
						nomatchTextView.setVisibility(View.GONE);
					}
					
				}
		}


		return convertView;

	}
	private static class Holder
	{
		TextView dateTextview;
		LinearLayout resultShelfContainer;
		LinearLayout matchesShelfContainer;
		TextView specialPlayTextView;
	}
	
	/**
	 * Clears the container and returns ceil(totalLength/6) freshly inflated result shelves in
	 * display order. For example, 13 balls give 13/6+1 = 3 shelves, and 0 balls give none.
	 */
	private LinearLayout[] getLuckShelf(int totalLength,LinearLayout resultShelfContainer)
	{
		int totalshelf=1;

		if(totalLength%6==0)
			totalshelf=totalLength/6;
		else
			totalshelf=(totalLength/6)+1;
		resultShelfContainer.removeAllViews();
		Log.i(getClass().getSimpleName(), ""+totalLength);
		LinearLayout[] luckyshelfLayouts=new LinearLayout[totalshelf];
		LinearLayout layout;
		Log.i(getClass().getSimpleName(),""+luckyshelfLayouts.length);
		for(int i=0;i<totalshelf;i++)
		{
			layout=(LinearLayout)layoutInflater.inflate(R.layout.result_shelf, null);
			luckyshelfLayouts[i]=layout;
			resultShelfContainer.addView(layout);
		}
		return luckyshelfLayouts;
	}
	/**
	 * Uses the same shelf count as getLuckShelf, but appends match shelves without clearing the
	 * container. Only the last shelf has children 1 and 2 visible, so the amount and no-match
	 * labels sit after the ticket's final row of balls.
	 */
	private RelativeLayout[] getLuckyMatchShelf(int totalLength,LinearLayout myLuckyShelfContainer)
	{
		int totalshelf=1;
		if(totalLength%6==0)
			totalshelf=totalLength/6;
		else
			totalshelf=(totalLength/6)+1;
		RelativeLayout[] luckyshelfLayouts=new RelativeLayout[totalshelf];


		RelativeLayout layout;
		for(int i=0;i<totalshelf;i++)
		{
			layout=(RelativeLayout)layoutInflater.inflate(R.layout.match_shelf, null);
			if(i==(totalshelf-1))
			{
				layout.getChildAt(1).setVisibility(View.VISIBLE);
				layout.getChildAt(2).setVisibility(View.VISIBLE);
			}
			else
			{
				layout.getChildAt(1).setVisibility(View.GONE);
				layout.getChildAt(2).setVisibility(View.GONE);
			}
			luckyshelfLayouts[i]=layout;
			myLuckyShelfContainer.addView(layout);
		}
		return luckyshelfLayouts;
	}
}
