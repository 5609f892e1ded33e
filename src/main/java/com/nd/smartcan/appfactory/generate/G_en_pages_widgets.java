package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_en_pages_widgets implements IJsonMapCreator{

	/** put all data into stack structure **/
	@Override
	public Map<String, Object> createMap() {
		// The stack follows the same pattern as the other generated creators, but the root map
		// here is left empty.
		Stack<Object> list = new Stack<Object>();
		/** map start **/
		Map<String, Object> map_0 = new LinkedHashMap<String, Object>(0);
		list.push(map_0);
		return (Map<String, Object>) list.peek();
	}
	public G_en_pages_widgets(){
		// non-constant condition keeps the ImAppFix class reference in the bytecode
		if(Boolean.FALSE){
			System.out.println(ImAppFix.class);
		 }
	}

}
