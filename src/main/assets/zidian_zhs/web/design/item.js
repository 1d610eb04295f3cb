/* Functions the Java side calls through loadUrl("javascript:...") and the pages' onclick. */
var bookmarked = false;

function changeBookmark(word, selected) {
	bookmarked = (selected === true || selected === 'true');
	var img = document.getElementById('bookmark');
	if (img) {
		img.src = bookmarked ? 'design/bookmark_enabled.png' : 'design/bookmark_disabled.png';
	}
}

function requestChangeBookmark() {
	window.location.href = 'talvavex://bookmark/' + (bookmarked ? 'disable' : 'enable');
}

function changeFontFamily(name) {
	document.body.className = 'font-' + name;
}

function setVersion(text) {
	var e = document.getElementById('version');
	if (e) e.innerHTML = text;
}
