package com.tallalio.juliuliang.util;

import java.util.List;

public class ListUtils {
	
	public static int getSize(List<?> sourceList){
		// A null list counts as empty and returns 0 instead of throwing.
		if (sourceList==null) {
			return 0;
		}else {
			return sourceList.size();
		}
	}
}
