package WelsaNix.RistoDroid; public class toolsfrm {}
