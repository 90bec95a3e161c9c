package com.velsavo.bnhmorena;

import android.text.Html;
import android.widget.EditText;

public final class ValidaMsg {
	
	//coloca a msg de erro no campo quando a validação falhar.
	public final void SetaMsg(EditText campo, String string){
		// Shows the message in gray as the field's error.
		campo.setError(Html.fromHtml("<font color='gray'>" + string + "</font>"));
	}
}
